/*
 * Lets the signed-in user attach a new phone number: enter a number, request an SMS code, type the
 * code and confirm. Clicks arrive in onViewClicked, which checks input with isValidPhone and
 * isVerifyCodeValid before calling sendVerifyCode or bindPhone. Each request's result goes to a
 * static consumer that holds the activity only through a weak reference, so UI work is skipped
 * once the activity has been garbage-collected. A successful send starts a 60-second countdown
 * that keeps the send view disabled, and a successful bind closes the screen. Text watchers on
 * both inputs restyle the confirm button after every edit.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;

import api.AppApi;

import app.support.KvStore;
import app.support.ScreenUtils;
import app.support.ToastHelper;

import callback.ApiErrorCallback;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.Disposable;

import rx.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_send_sms)
    public TextView mTvSendSms;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_verify_code)
    public EditText mEtVerifyCode;
    @BindView(R.id.confirm)
    public Button mBtConfirm;

    /**
     * Read from the key-value store in onCreate and sent with the bind request; it is 0 when no
     * "uid" is stored.
     */
    public long userId;

    /**
     * Milliseconds added to the current time when a code is sent successfully; the sum is stored
     * under "sendTime".
     */
    public long sendInterval = 60000L;
    /**
     * Vertical offset in pixels for the send-code error toast, converted once from 110 dp when the
     * activity is constructed.
     */
    public int toastOffsetY = ScreenUtils.dp2px(110.0F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must run after setContentView because it looks views up in the inflated layout; every
        // later call here reads those bound fields.
        ButterKnife.bind(this);

        userId = KvStore.getLong("uid", 0L);

        initView();
        addTextWatchers();
        // Styles the confirm button once for the empty starting fields, since the watchers only
        // fire on later edits.
        updateConfirmButton();
    }

    /**
     * Shows a toast for the first problem found and returns false, so callers only need to stop on
     * false. Empty or null input gets the enter-phone toast. Otherwise the number must be exactly
     * 11 digits starting with 1, because matches() tests the whole string: "12345678901" passes,
     * while "1234567890" (10 digits) and "02345678901" fail.
     */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showCenterToast(App.getInstance(), App.getInstance().getString(R.string.login_enter_phone_hint));
            return false;
        } else {
            Pattern pattern = Pattern.compile("1[\\d]{10}");
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()) {
                ToastHelper.showCenterToast(App.getInstance(), App.getInstance().getString(R.string.please_enter_correct_phone));
                return false;
            }
            return true;
        }
    }

    public final void initView() {
        mTxtTitle.setText("更改手机号");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    }

    /**
     * One handler serves all three clickable views, which the generated binding wires up; the back
     * icon just finishes.
     */
    @OnClick({R.id.iv_image, R.id.tv_send_sms, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_send_sms:
                String phone = mEtPhone.getText().toString();
                if (isValidPhone(phone)) {
                    // The type argument 1 is passed unchanged to the send-code request.
                    sendVerifyCode(phone, 1);
                }
                break;
            case R.id.confirm:
                String phoneConfirm = mEtPhone.getText().toString();
                String inputCode = mEtVerifyCode.getText().toString();
                // The && short-circuits, so an invalid phone shows only its own toast and the code
                // is not checked.
                if (isValidPhone(phoneConfirm) && isVerifyCodeValid(inputCode)) {
                    bindPhone(phoneConfirm, inputCode);
                }
                break;
        }
    }

    /**
     * Shows a progress dialog that either the success consumer or the error callback dismisses;
     * the subscription is added to disposables like every other request here.
     */
    public final void bindPhone(String phone, String inputCode) {
        showProgressDialog(getString(R.string.binding));
        Disposable disposable = AppApi.getInstance().bindAccount(phone, inputCode, userId)
                .subscribe(new BindSuccessConsumer(this), new ApiErrorCallback("/api/login/bind-account") {
                    @Override
                    public void onError(ForestException ex) {
                        // On failure the dialog is closed and the server message is shown, falling
                        // back to the bind_phone_error string when the message is empty.
                        dismissProgressDialog();
                        String msg = ex.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(),
                            TextUtils.isEmpty(msg) ? getString(R.string.bind_phone_error) : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Kept static with a weak reference so the pending request does not keep the activity alive;
     * the success toast uses the application context and appears even when the activity is gone.
     */
    public static class BindSuccessConsumer implements Consumer<UserInfo> {
        public WeakReference<BindPhoneActivity> activityRef;

        public BindSuccessConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(UserInfo userInfo) {
            ToastHelper.showCenterToast(App.getInstance(), App.getInstance().getString(R.string.bind_phone_success));
            if (activityRef != null && activityRef.get() != null) {
                BindPhoneActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                // Closing the screen is the only success action; the returned UserInfo is not
                // read.
                activity.finish();
            }
        }
    }

    /**
     * Only the button's look changes: it stays clickable with empty fields, and onViewClicked does
     * the real checks. Inputs are trimmed here, so a phone made only of spaces keeps the disabled
     * style. The text color is white in every branch.
     */
    public final void updateConfirmButton() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            mBtConfirm.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        } else if (TextUtils.isEmpty(code)) {
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            mBtConfirm.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        } else {
            mBtConfirm.setBackgroundResource(R.drawable.shape_btn_able_bg);
            mBtConfirm.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Receives the remaining seconds, 59 down to 0, and shows them as for example "59s"; at 0 it
     * re-enables the send view and restores its label.
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<BindPhoneActivity> activityRef;

        public CountdownConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer value) {
            BindPhoneActivity activity = activityRef.get();
            if (activity != null) {
                if (value == 0) {
                    activity.mTvSendSms.setEnabled(true);
                    activity.mTvSendSms.setText("获取验证码");
                } else {
                    activity.mTvSendSms.setText(String.format(Locale.CHINESE, "%ds", value));
                }
            }
        }
    }

    /**
     * interval emits 0, 1, 2, … once per second and take(60) stops after 60 ticks. The map turns
     * tick n into 60 - n - 1, so the first tick, after one second, shows 59 and the last, at 60
     * seconds, yields 0. If the stream errors, the send view is re-enabled so the user is not
     * locked out.
     */
    public final void startCountdown() {
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(aLong -> (int) (60 - aLong - 1))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CountdownConsumer(this), new ApiErrorCallback(this, "") {
                    @Override
                    public void onError(ForestException ex) {
                        mTvSendSms.setEnabled(true);
                    }
                });
        disposables.add(disposable);
    }

    public final void sendVerifyCode(String phone, int type) {
        showProgressDialog(null);
        // Disabled before the request so repeated taps cannot send again; the error callback or
        // the countdown reaching 0 re-enables it.
        mTvSendSms.setEnabled(false);
        Disposable disposable = AppApi.getInstance().sendCode(phone, type)
                .subscribe(new SendCodeConsumer(this), new ApiErrorCallback("/api/login/send-code") {
                    @Override
                    public void onError(ForestException ex) {
                        ex.printStackTrace();
                        String msg = ex.getMessage();
                        // On failure the send view and the dialog are restored and the message is
                        // shown at toastOffsetY, falling back to send_verify_code_error.
                        mTvSendSms.setEnabled(true);
                        dismissProgressDialog();
                        ToastHelper.showToastCompat(App.getInstance(),
                            TextUtils.isEmpty(msg) ? getString(R.string.send_verify_code_error) : msg,
                            toastOffsetY);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * On success it starts the countdown, stores now plus sendInterval (a send at 1,000,000 ms
     * stores 1,060,000) and closes the dialog; nothing runs once the activity has been collected.
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<BindPhoneActivity> activityRef;

        public SendCodeConsumer(BindPhoneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject res) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            BindPhoneActivity activity = activityRef.get();
            activity.startCountdown();
            // Store the time until which sending another code is blocked
            KvStore.putLong("sendTime", System.currentTimeMillis() + activity.sendInterval);
            activity.dismissProgressDialog();
        }
    }

    /**
     * Both watchers act only after each edit is applied, so any change to either field restyles
     * the confirm button.
     */
    public final void addTextWatchers() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });
    }

    /**
     * Only rejects empty input, showing the enter-code toast; length and digits are not checked
     * here.
     */
    public final boolean isVerifyCodeValid(String inputCode) {
        if (TextUtils.isEmpty(inputCode)) {
            ToastHelper.showCenterToast(App.getInstance(), getString(R.string.login_enter_code_hint));
            return false;
        }
        return true;
    }

    /**
     * Back just finishes, the same as tapping the back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
