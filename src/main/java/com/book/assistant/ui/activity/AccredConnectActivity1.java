/*
 * Collects a phone number, a verification code and the etWechat value, uploads them with
 * AppApi.uploadVerifyInfo and, on success, opens AccredConnectActivity2. onCreate prefills the
 * form twice, first from JSON in the intent extra and then from getAuthInfo, and both paths go
 * through fillFromVerifyInfo, which sets lastPhone. lastPhone decides whether a code is needed:
 * the phone watcher shows the code field, and submit demands a code, only when the entered number
 * differs from it. Sending a code disables the button, then on success starts a 60-tick countdown
 * and stores a cooldown deadline in KvStore. Network results arrive through static consumers that
 * hold the activity weakly.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.VerifyInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;

import api.AppApi;

import callback.ApiErrorCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import app.support.KvStore;
import app.support.ScreenUtils;
import app.support.ToastHelper;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccredConnectActivity1 extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.fl_verify_code)
    FrameLayout flVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_wechat)
    EditText etWechat;

    /**
     * Vertical offset for showToastCompat toasts: 110 dp converted to pixels by ScreenUtils.dp2px
     * when the activity is constructed.
     */
    private int toastYOffset = ScreenUtils.dp2px(110.0F);
    /**
     * Resend cooldown of 60 000 ms. SendCodeConsumer adds it to the current time and stores the
     * result under "sendTime", which matches the 60 one-second ticks of startCountdown.
     */
    private long sendIntervalMillis = 1000 * 60;
    /**
     * Latest auth data, taken from the intent extra or from getAuthInfo. VerifyInfoConsumer
     * replaces it and fillFromVerifyInfo reads it.
     */
    private VerifyInfoBean verifyInfo;
    /**
     * Raw JSON from the "user_verify_data" extra. It stays empty when there is no intent and
     * becomes null when the extra is absent, since getStringExtra returns null for a missing key.
     */
    private String verifyDataJson = "";
    /**
     * Phone number already on record (contact_info). When the entered number, spaces removed,
     * equals it, the code field is hidden and submit sends an empty code. It stays null until
     * fillFromVerifyInfo finds a non-empty value, so before that no input equals it.
     */
    private String lastPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accred_connect1);
        ButterKnife.bind(this);

        initView();

        // The watcher is attached before the prefill so that etPhone.setText in fillFromVerifyInfo
        // triggers it. Because lastPhone is assigned before setText, the watcher sees an equal
        // number and keeps the code field hidden.
        bindPhoneWatcher();

        Intent intent = getIntent();
        if (intent != null) {
            verifyDataJson = intent.getStringExtra("user_verify_data");
            if (!TextUtils.isEmpty(verifyDataJson)) {
                // fastjson maps the extra onto VerifyInfoBean, and the form is filled at once so
                // it shows data before the network answers.
                verifyInfo = JSON.parseObject(verifyDataJson, VerifyInfoBean.class);
                fillFromVerifyInfo();
            }
        }

        // Runs on every create. When it succeeds, VerifyInfoConsumer overwrites verifyInfo and
        // refills the form, so the server data replaces what came from the intent extra.
        loadAccountInfo();
    }

    private void initView() {
        mTxtTitle.setText("资料认证");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    }

    @OnClick({R.id.iv_image, R.id.tv_send_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_send_code:
                // The cooldown check is skipped in debuggable builds. Example: a code sent at time
                // T stores T + 60000 under "sendTime", so a tap at T + 30000 only shows the
                // too-many toast. The default of 0 lets the first send through.
                if (!App.getInstance().isDebuggable()) {
                    if (System.currentTimeMillis() < KvStore.getLong("sendTime", 0L)) {
                        ToastHelper.showCenterToast(this, getString(R.string.send_verify_code_too_many));
                        return;
                    }
                }
                // Spaces are stripped here, as in submit() and the phone watcher.
                String phoneNumber = etPhone.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastHelper.showCenterToast(this, "请填写手机号");
                    return;
                }

                if (!checkPhoneFormat(phoneNumber)) {
                    return;
                }

                // Type 3 is passed straight to AppApi.sendCode. The keyboard is requested for the
                // code field right away, without waiting for the send result.
                sendVerifyCode(phoneNumber, 3);
                focusAndShowKeyboard(this, etVerifyCode);
                break;
            case R.id.tv_submit:
                this.submit();
                break;
        }
    }

    /**
     * Makes the field focusable in both modes, then posts showKeyboard on the field with a 500 ms
     * delay.
     */
    private void focusAndShowKeyboard(Activity activity, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.postDelayed(() -> AccredConnectActivity1.showKeyboard(editText), 500);
    }

    /**
     * Static, so the posted lambda captures only the EditText. Focus is requested only when the
     * input method service is available, and then the soft keyboard is shown with no flags.
     */
    private static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Validates in the order phone, code, etWechat, showing the first failure as an offset toast
     * and returning. The code is read only when the phone differs from lastPhone; otherwise an
     * empty code is sent. The other four upload arguments are always empty strings. Success opens
     * AccredConnectActivity2 through NextStepConsumer, and errors show the message centered.
     */
    private void submit() {
        String phone = etPhone.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.phone_number_can_not_empty), toastYOffset);
            return;
        }

        String code = "";
        if (!phone.equals(lastPhone)) {
            code = etVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastHelper.showToastCompat(this, "请填写验证码", toastYOffset);
                return;
            }
        }

        String wxPh = etWechat.getText().toString().trim();
        if (TextUtils.isEmpty(wxPh)) {
            ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.wechat_number_can_not_empty), toastYOffset);
            return;
        }

        Disposable disposable = AppApi.getInstance().uploadVerifyInfo("", "", "", phone, "", wxPh, code)
                .subscribe(new NextStepConsumer(this), new ApiErrorCallback("/api/user-auth/upload") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        AccredConnectActivity1.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Emits 0 to 59 once a second, the first after one second, and take(60) ends the stream.
     * countdownTick turns each value into seconds left, so the label reads 59s down to 1s, and the
     * final value 0 restores the button. Ticks are delivered on the main thread because they touch
     * views. On error the button is re-enabled so sending stays possible.
     */
    private void startCountdown() {
        Disposable disposable = Observable.interval(1L, TimeUnit.SECONDS)
                .take(60L)
                .map(aLong -> countdownTick(aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownConsumer(AccredConnectActivity1.this), new ApiErrorCallback(AccredConnectActivity1.this, "") {
                    @Override
                    public void onError(ForestException e) {
                        tvSendCode.setEnabled(true);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Maps a tick index to remaining seconds: index 0 gives 59 and index 59 gives 0.
     */
    private static Integer countdownTick(Long aLong) throws Exception {
        return (int) (60 - aLong - 1);
    }

    /**
     * Holds the activity weakly, so the running interval does not keep a finished activity in
     * memory. Ticks that arrive after the activity is collected are dropped.
     */
    private static class CountdownConsumer implements Consumer<Integer> {
        private WeakReference<AccredConnectActivity1> activityRef;

        CountdownConsumer(AccredConnectActivity1 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer integer) {
            AccredConnectActivity1 activity = activityRef.get();
            if (activity != null) {
                // Zero is the last tick: the button becomes clickable again and gets its default
                // label back. Other values show as, for example, "42s".
                if (integer == 0) {
                    activity.tvSendCode.setEnabled(true);
                    activity.tvSendCode.setText("获取验证码");
                } else {
                    activity.tvSendCode.setText(String.format(Locale.CHINESE, "%ds", integer));
                }
            }
        }
    }

    /**
     * Disables the send button while the request runs. On success SendCodeConsumer starts the
     * countdown and records the cooldown. On error the button is re-enabled, the dialog is
     * dismissed, and the server message, or a default string when it is empty, is toasted.
     */
    private void sendVerifyCode(String phoneNumber, int type) {
        tvSendCode.setEnabled(false);

        showProgressDialog("");
        Disposable disposable = AppApi.getInstance().sendCode(phoneNumber, type)
                .subscribe(new SendCodeConsumer(AccredConnectActivity1.this), new ApiErrorCallback("/api/login/send-code") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String msg = e.getMessage();
                        tvSendCode.setEnabled(true);
                        dismissProgressDialog();
                        ToastHelper.showToastCompat(App.getInstance(), TextUtils.isEmpty(msg) ? getString(R.string.send_verify_code_error) : msg, toastYOffset);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Returns early and leaves the form as it is when there is no data or no auth_info. A
     * non-empty contact_info becomes lastPhone, is written into etPhone, and hides the code field;
     * an empty one makes the code field visible whatever is typed. The wx value is copied only
     * when non-empty, so an empty one keeps the field's current text.
     */
    private void fillFromVerifyInfo() {
        if (verifyInfo == null || verifyInfo.getAuth_info() == null) {
            return;
        }

        if (!TextUtils.isEmpty(verifyInfo.getAuth_info().getContact_info())) {
            lastPhone = verifyInfo.getAuth_info().getContact_info();
            etPhone.setText(lastPhone);
            flVerifyCode.setVisibility(View.GONE);
        } else {
            flVerifyCode.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(verifyInfo.getAuth_info().getWx())) {
            etWechat.setText(verifyInfo.getAuth_info().getWx());
        }

    }

    private void bindPhoneWatcher() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().replace(" ", "");
                // The code field shows only for exactly 11 characters, spaces removed, that differ
                // from lastPhone. Every other length hides it.
                if (phone.length() == 11 && !phone.equals(lastPhone)) {
                    flVerifyCode.setVisibility(View.VISIBLE);
                } else {
                    flVerifyCode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the auth record. A failure only toasts the message and leaves any prefill from the
     * intent in place.
     */
    private void loadAccountInfo() {
        Disposable disposable = AppApi.getInstance().getAuthInfo()
                .subscribe(new VerifyInfoConsumer(AccredConnectActivity1.this), new ApiErrorCallback("/api/user/get-a-info") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Stores the response on the activity and refills the form. It does nothing once the activity
     * has been collected.
     */
    private static class VerifyInfoConsumer implements Consumer<VerifyInfoBean> {
        private WeakReference<AccredConnectActivity1> activityRef;

        VerifyInfoConsumer(AccredConnectActivity1 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(VerifyInfoBean verifyBean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredConnectActivity1 activity = activityRef.get();

            activity.verifyInfo = verifyBean;
            activity.fillFromVerifyInfo();
        }
    }

    /**
     * Runs when a send succeeds: starts the countdown, writes now plus sendIntervalMillis under
     * "sendTime", then closes the progress dialog that sendVerifyCode opened.
     */
    private static class SendCodeConsumer implements Consumer<ResultObject> {
        private WeakReference<AccredConnectActivity1> activityRef;

        SendCodeConsumer(AccredConnectActivity1 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject string) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredConnectActivity1 activity = activityRef.get();
            activity.startCountdown();
            KvStore.putLong("sendTime", System.currentTimeMillis() + activity.sendIntervalMillis);

            activity.dismissProgressDialog();

        }
    }

    /**
     * On upload success, opens AccredConnectActivity2 without finishing this activity, so it
     * remains beneath the new screen.
     */
    private static class NextStepConsumer implements Consumer<VerifyInfoBean> {
        private WeakReference<AccredConnectActivity1> activityRef;

        NextStepConsumer(AccredConnectActivity1 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(VerifyInfoBean verifyBean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            BaseActivity activity = activityRef.get();
            activity.startActivity(new Intent(activity, AccredConnectActivity2.class));
        }
    }

    /**
     * Requires exactly 11 digits starting with 1, because matches() must cover the whole string.
     * For example, "13800001111" passes, while "23800001111" and "1380000111" fail. Each failure
     * shows its own toast and returns false.
     */
    private boolean checkPhoneFormat(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.phone_number_can_not_empty), toastYOffset);
            return false;
        }

        Pattern tel = Pattern.compile("1[\\d]{10}");
        Matcher result = tel.matcher(phoneNumber);
        if (!result.matches()) {
            // 不匹配
            ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.please_enter_correct_phone), toastYOffset);
            return false;
        }
        return true;
    }
}
