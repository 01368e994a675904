/*
 * Runs an SMS-code login screen: the user types a phone number, requests a code, then submits the
 * phone number and the code. Text watchers reformat the phone number into "3 4 4" groups and
 * restyle the login button once the formatted number reaches 13 characters and the code reaches 4.
 * Clicks go through onViewClicked, which validates input and shows the user-agreement dialog when
 * the protocol layout is not agreed; otherwise it calls sendVerifyCode or loginWithSms. Their
 * RxJava results go to static consumers that hold weak references back to the activity, and each
 * subscription is added to the inherited disposables collection. A sent code starts a 60-tick
 * countdown and stores a resend deadline in KvStore; a successful login stores the LoginBean and
 * navigates on.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.LoginBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.MainDialog;
import com.book.assistant.ui.dialog.UserAgreementDialog2;
import com.book.assistant.ui.view.ProtocolLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

import analytics.Analytics;
import listener.ConfirmListener;
import listener.TextWatcherAdapter;
import app.support.SessionHelper;

import api.AppApi;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.RxSchedulers;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import app.support.AppUtils;
import app.support.KvStore;
import app.support.ScreenUtils;
import app.support.ToastHelper;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 验证码登录界面
 */
public class LoginActivity extends BaseActivity implements OnKeyboardListener {
    /**
     * ButterKnife.bind in onCreate fills these views through LoginActivity_ViewBinding, and unbind
     * sets them back to null, so they can be used only between those two points.
     */
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.phone)
    public EditText mPhone;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.fetch_code)
    public TextView mFetchCode;
    @BindView(R.id.verification_code)
    public EditText verificationCode;
    @BindView(R.id.layout_loginProtocol)
    public ProtocolLayout mLoginProtocol;
    @BindView(R.id.login)
    public Button btnLogin;
    /**
     * Built once by showServerDialog and reused; applyServer dismisses it after a host is chosen.
     */
    public Dialog serverDialog;
    /**
     * Timestamps of the last five secret taps, with the oldest at index 0; countSecretTaps resets
     * every slot to zero after it opens the server dialog.
     */
    public long[] mCounts = new long[5];

    /**
     * A 110dp offset converted to pixels, passed to the showToastCompat calls so those toasts sit
     * above the bottom of the screen.
     */
    public int toastYOffset = ScreenUtils.dp2px(110.0F);
    /**
     * Set to the SMS login path by loginWithSms.
     */
    public String apiPath = "";
    public String smsRequestId;
    /**
     * 60 seconds, matching the 60 ticks of startCountdown; SendCodeConsumer adds it to the current
     * time to get the resend deadline.
     */
    public long countdownMillis = 60000L;
    /**
     * Created on first use by showMessageDialog and reused after that.
     */
    public MainDialog mainDialog;
    /**
     * Created on first use by showUserAgreement; its confirm callback is registered only once.
     */
    public UserAgreementDialog2 agreementDialog;

    /**
     * Assigned through setLoginBean when the login succeeds.
     */
    public LoginBean loginBean;
    /**
     * 短信登录接口的错误回调
     */
    public final ApiErrorCallback loginCallback =
            new ApiErrorCallback(apiPath) {
                // Hides the progress dialog first. Error codes 11018 and 11015 show the server
                // message as a dialog title through showErrorMessage; any other code shows the
                // message as a toast, with an empty string used when the message is null or empty.
                @Override
                public void onError(ForestException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    if (e.getErrorCode() == 11018) {
                        showErrorMessage(LoginActivity.this, e.getMessage());
                    } else if (e.getErrorCode() == 11015) {
                        showErrorMessage(LoginActivity.this, e.getMessage());
                    } else {
                        String msg = e.getMessage();
                        if (TextUtils.isEmpty(msg)) {
                            msg = "";
                        }
                        ToastHelper.showToastCompat(App.getInstance(), msg, toastYOffset);
                    }
                }
            };

    /**
     * Logs an analytics event only on ACTION_DOWN, and returns false so the touch is not consumed
     * and the EditText still focuses and places its cursor.
     */
    public static boolean onPhoneTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Analytics.onEvent("", 1302);
        }
        return false;
    }

    /**
     * Hides the keyboard on any touch of the content container; returning false lets the touch
     * carry on to normal handling.
     */
    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        InputMethodManager mgr =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //控制软键盘的显示
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return false;
    }

    /**
     * Each pickServerN handler casts the clicked view to a TextView and passes its shown text to
     * applyServer as the host.
     */
    private void pickServer7(View container) {
        applyServer(((TextView) container).getText().toString());
    }

    private void pickServer8(View container) {
        applyServer(((TextView) container).getText().toString());
    }

    /**
     * Reads a typed host from the dialog's input field, not from the clicked confirm button.
     */
    private void confirmServerInput(View view1, View clicked) {
        EditText input = view1.findViewById(R.id.input);
        applyServer(input.getText().toString());
    }

    private void pickServer1(View view) {
        applyServer(((TextView) view).getText().toString());
    }

    private void pickServer2(View view) {
        applyServer(((TextView) view).getText().toString());
    }

    private void pickServer3(View view) {
        applyServer(((TextView) view).getText().toString());
    }

    private void pickServer4(View view) {
        applyServer(((TextView) view).getText().toString());
    }

    private void pickServer5(View view) {
        applyServer(((TextView) view).getText().toString());
    }

    private void pickServer6(View view) {
        applyServer(((TextView) view).getText().toString());
    }

    /**
     * Requests focus before showSoftInput because the keyboard attaches to the focused view; does
     * nothing if the input service is unavailable.
     */
    public static void showKeyboard(EditText editText) {
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        }
    }


    /**
     * 开启倒计时
     */
    public final void startCountdown() {
        // interval emits 0 to 59, one value per second, and map turns index n into 59 - n. The
        // first tick (n=0) gives 59 and the 60th tick (n=59) gives 0, and that 0 makes
        // CountdownConsumer re-enable the button. The first value arrives one second after
        // subscribing. On error the button is re-enabled at once.
        final Disposable disposable = Observable
                //总计60秒，间隔1秒
                .interval(1L, TimeUnit.SECONDS)
                // 执行60次
                .take(60L)
                .map((aLong) -> {
                    int remaining = (int) (60L - aLong - 1L);
                    return remaining;
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        new CountdownConsumer(LoginActivity.this),
                        new ApiErrorCallback(this, "") {
                            @Override
                            public void onError(ForestException e) {
                                mFetchCode.setEnabled(true);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Disables the fetch-code button and shows progress before the request, so the button cannot
     * be tapped again while it is pending. On success, SendCodeConsumer starts the countdown and
     * records the deadline. On failure, the button is re-enabled and a toast shows the server
     * message or a default string. type is passed to sendCode unchanged; the callers in this class
     * pass 0.
     */
    public final void sendVerifyCode(String phone, int type) {
        mFetchCode.setEnabled(false);
        showProgressDialog("");
        final Disposable disposable = AppApi.getInstance()
                .sendCode(phone, type)
                .subscribe(
                        new SendCodeConsumer(LoginActivity.this),
                        new ApiErrorCallback("/api/login/send-code") {
                            @Override
                            public void onError(ForestException exception) {
                                exception.printStackTrace();
                                final String msg = exception.getMessage();
                                mFetchCode.setEnabled(true);
                                dismissProgressDialog();
                                ToastHelper.showToastCompat(
                                        App.getInstance(),
                                        TextUtils.isEmpty(msg) ? getString(R.string.send_verify_code_error) :
                                                msg, toastYOffset
                                );
                            }
                        }
                );
        disposables.add(disposable);
    }


    /**
     * Removes spaces, then inserts spaces at index 3 and at index 8, where index 8 already counts
     * the first inserted space. For example, "13812345678" becomes "138 1234 5678" (13
     * characters), "1381234" becomes "138 1234", and "1381" becomes "138 1". Empty input returns
     * at once.
     */
    public final void formatPhoneInput(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        StringBuilder sb = new StringBuilder(text.replace(" ", ""));
        if (sb.length() >= 8) {
            sb.insert(3, " ");
            sb.insert(8, " ");
        } else if (sb.length() >= 3) {
            sb.insert(3, " ");
        }
        // Rewrites the field only when formatting changed the text, then moves the cursor to the
        // end.
        if (!sb.toString().equals(text)) {
            mPhone.setText(sb.toString());
            // Sets the cursor only if the field really holds at least the formatted length, so
            // setSelection never gets an index past the end.
            if (mPhone.getText().toString().length() >= sb.length())
                mPhone.setSelection(sb.length());
        }
    }

    /**
     * The parameter hides the field of the same name; its window token is used to close the
     * keyboard.
     */
    public final void hideKeyboard(EditText mPhone) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(mPhone.getWindowToken(), 0);
        }
    }

    public final void setupTextWatchers() {
        mPhone.setOnTouchListener((view, event) -> onPhoneTouch(view, event));

        mPhone.addTextChangedListener(new TextWatcherAdapter() {
            // 是否是输入，true为输入，false为删除

            public boolean isInput;

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
                if (isInput) {
                    if (mPhone != null) {
                        String text = editable.toString();
                        formatPhoneInput(text);
                        // 13 is the length of an 11-digit number with its two spaces, so this
                        // branch runs once the number is fully typed.
                        if (text.length() >= 13) {
                            int verifyLen = verificationCode.getText().toString().trim().length();
                            if (verifyLen >= 4) {
                                btnLogin.setBackgroundResource(R.drawable.shape_btn_able_bg);
                                btnLogin.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                btnLogin.setBackgroundResource(R.drawable.shape_btn_cancel_bg12);
                                btnLogin.setTextColor(getResources().getColor(R.color.white));
                            }
                            // 手机号输入完毕，调埋点，
                            TreeMap<String, Object> args = new TreeMap<>();
                            // Spaces are removed so the event carries the bare digits.
                            args.put("phone", text.replace(" ", ""));
                            Analytics.onEvent("", 1303, args);
                        }
                    }
                } else {
                    btnLogin.setBackgroundResource(R.drawable.shape_btn_cancel_bg12);
                    btnLogin.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 判断用户是输入手机号还是删除手机号
                isInput = after == 1;
            }
        });
        // The login button takes the enabled style only when the code has at least 4 characters
        // and the trimmed phone text has at least 13. The button is only restyled here, never
        // disabled, so real validation happens in onViewClicked.
        verificationCode.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (verificationCode != null) {
                    int len = editable.toString().length();
                    if (len < 4) {
                        btnLogin.setBackgroundResource(R.drawable.shape_btn_cancel_bg12);
                        btnLogin.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        String phoneText = mPhone.getText().toString().trim();
                        if (phoneText.length() >= 13) {
                            btnLogin.setBackgroundResource(R.drawable.shape_btn_able_bg);
                            btnLogin.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            btnLogin.setBackgroundResource(R.drawable.shape_btn_cancel_bg12);
                            btnLogin.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

    }

    /**
     * Rejects only empty input; the code's length and content are not checked here.
     */
    public final boolean checkVerificationCode(String sms_code) {
        if (TextUtils.isEmpty(sms_code)) {
            ToastHelper.showToastCompat(getApplicationContext(), "验证码不能为空", toastYOffset);
            return false;
        }

        return true;
    }

    /**
     * Expects spaces already removed. matches() tests the whole string, so only an 11-digit string
     * starting with 1 passes: "13812345678" passes, while "138 1234 5678" and "1381234567" fail.
     */
    public final boolean checkPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.phone_number_can_not_empty), toastYOffset);
            return false;
        } else {
            String Regex = "1[\\d]{10}";
            Pattern p = Pattern.compile(Regex);
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.please_enter_correct_phone), toastYOffset);
                return false;
            }
            return true;
        }
    }


    /**
     * The progress dialog shown here is dismissed by LoginSuccessConsumer on success or by
     * loginCallback on error.
     */
    public final void loginWithSms(String phone, String code) {
        showProgressDialog("");
        apiPath = "/api/login/sms";
        smsRequestId = "";
        final Disposable disposable = AppApi.getInstance()
                .smsLogin(phone, code)
                .subscribe(
                        new LoginSuccessConsumer(LoginActivity.this),
                        loginCallback
                );
        disposables.add(disposable);
    }

    /**
     * Users with is_complete equal to 0 go to the gender screen, and this activity is not
     * finished, so it stays on the back stack. Everyone else goes to MainActivity and this screen
     * closes.
     */
    public final void navigateAfterLogin(LoginBean loginBean) {
        if ((loginBean.getUser_info().getIs_complete() == 0)){
            PerfectGenderActivity.launch(LoginActivity.this);
        }else{
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Does nothing when msg is empty, so an intent without a "msg" extra shows no dialog. The
     * content text and the relogin confirm label are set only when content is non-empty.
     */
    public final void showMessageDialog(String msg, String content) {
        if (!TextUtils.isEmpty(msg)) {
            if (mainDialog == null)
                mainDialog = new MainDialog(this);
            mainDialog.showTitle(msg);
            if (!TextUtils.isEmpty(content)) {
                mainDialog.showContent(content);
                mainDialog.setConfirmText(getString(R.string.relogin1));
            }
            mainDialog.show();
        }
    }

    /**
     * Passes empty content, so only the title is set before the dialog is shown.
     */
    public final void showErrorDialog(String text) {
        showMessageDialog(text, "");
    }

    /**
     * Built once: eight preset host buttons plus a confirm button for a typed host. The values -1
     * and -2 are MATCH_PARENT and WRAP_CONTENT, which give a full-width bottom sheet. Calling this
     * while the dialog is already open does nothing.
     */
    public final void showServerDialog() {
        if (serverDialog == null) {
            serverDialog = new Dialog(this, R.style.CommonDialogTheme);
            View view = View.inflate(this, R.layout.dialog_user_center_server, null);
            view.findViewById(R.id.server1).setOnClickListener((v) -> pickServer1(v));
            view.findViewById(R.id.server2).setOnClickListener((v) -> pickServer2(v));
            view.findViewById(R.id.server3).setOnClickListener((v) -> pickServer3(v));
            view.findViewById(R.id.server4).setOnClickListener((v) -> pickServer4(v));
            view.findViewById(R.id.server5).setOnClickListener((v) -> pickServer5(v));
            view.findViewById(R.id.server6).setOnClickListener((v) -> pickServer6(v));
            view.findViewById(R.id.server7).setOnClickListener((v) -> pickServer7(v));
            view.findViewById(R.id.server8).setOnClickListener((v) -> pickServer8(v));
            view.findViewById(R.id.confirm).setOnClickListener((v) -> confirmServerInput(view, v));
            serverDialog.setCanceledOnTouchOutside(false);
            serverDialog.setContentView(view);

            Window window = serverDialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.main_menu_anim_style);
            }
        }
        if (serverDialog.isShowing()) {
            return;
        }
        serverDialog.show();
    }

    /**
     * Makes the field focusable, then posts showKeyboard to the field's queue 500 ms later.
     */
    public final void focusInputDelayed(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.postDelayed(() -> showKeyboard(editText), 500L);
    }

    /**
     * Only in debuggable builds. The array shifts left and the newest tap goes in the last slot,
     * so slot 0 holds the tap from four calls ago. If that tap is within 1500 ms of now, five
     * calls fell inside 1.5 s; the slots are zeroed and the server dialog opens. Unused slots stay
     * 0, which is older than the window once uptime passes 1.5 s.
     */
    public final void countSecretTaps() {
        if (!App.getInstance().isDebuggable()) {
            return;
        }
        System.arraycopy(mCounts, 1, mCounts, 0, mCounts.length - 1);
        mCounts[mCounts.length - 1] = SystemClock.uptimeMillis();
        if (mCounts[0] >= (SystemClock.uptimeMillis() - 1500)) {
            Arrays.fill(mCounts, 0);
            showServerDialog();
        }
    }

    /**
     * Confirming marks the protocol as read and sends a code for the current phone number with
     * type 0; this happens even when the dialog was opened from the login button. Cancel does
     * nothing.
     */
    public final void showUserAgreement() {
        if (agreementDialog == null) {
            agreementDialog = new UserAgreementDialog2(this);
            agreementDialog.setCallback(new ConfirmListener() {

                @Override
                public void onConfirm(int what) {
                    Analytics.onEvent("", 1306);
                    mLoginProtocol.setRead(true);
                    String phone = mPhone.getText().toString().replace(" ", "");
                    String code = verificationCode.getText().toString();
                    sendVerifyCode(phone,0);
                }

                @Override
                public void cancel() {

                }
            });
        }
        agreementDialog.show();
    }

    /**
     * ButterKnife.bind must run after setContentView and before setupTextWatchers and the touch
     * listener, because both use the bound views. The message dialog comes from optional "msg" and
     * "content" extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
        mLlContent.setOnTouchListener((view, event) -> hideKeyboardOnTouch(view, event));
        // 页面曝光
        Analytics.onEvent(this,"login_view");
        Analytics.onEvent("", 1301);
        setupTextWatchers();
    }

    /**
     * Registers this activity as the keyboard listener; its onKeyboardChange callback is empty.
     */
    @Override
    public void initImmersionBar() {
        // 19 = SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_ALWAYS_HIDDEN
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true).
                keyboardMode(19)
                .setOnKeyboardListener(this).transparentStatusBar().statusBarDarkFont(false).
                navigationBarEnable(false).init();
    }

    @Override
    public void initPushAgent() {
    }

    /**
     * Reloads the global config from the server AppApi now points to.
     */
    public void resetSession() {
        AppApi.getInstance().loadGlobalConfig();

    }

    /**
     * setServer must come before resetSession so the config loads from the new host. The method
     * relies on serverDialog being non-null, which holds because only that dialog's buttons call
     * it.
     */
    public final void applyServer(String host) {
        AppApi.getInstance().setServer(host);
        resetSession();
        ToastHelper.showToastCompat(App.getInstance(), getString(R.string.return_be)
                + host, toastYOffset);
        serverDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * setIntent makes getIntent return the new intent, so the dialog shows the new extras instead
     * of those the activity started with.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showMessageDialog(getIntent().getStringExtra("msg"), getIntent().getStringExtra("content"));
    }

    @Override
    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
    }

    @OnClick({R.id.iv_customer, R.id.iv_clear, R.id.fetch_code, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Unless the build is debuggable, a tap before the stored "sendTime" deadline is
            // refused. For example, a code sent at time T sets the deadline to T+60000, and taps
            // before then only show a toast.
            case R.id.fetch_code: {
                Analytics.onEvent("", 1304);
                if (!App.getInstance().isDebuggable() &&
                        System.currentTimeMillis() < KvStore.getLong("sendTime", 0L)) {
                    ToastHelper.showCenterToast(LoginActivity.this, getString(R.string.send_verify_code_too_many));
                    return;
                }
                String phone = mPhone.getText().toString().replace(" ", "");
                // Failed validation shows its own toast and also counts toward the debug
                // server-dialog gesture.
                if (!checkPhoneNumber(phone)) {
                    countSecretTaps();
                    return;
                }
                // Without agreement, the dialog's confirm callback sends the code later; with
                // agreement, the code is sent now and the code field gets the keyboard.
                if (mLoginProtocol.isAgreed()) {
                    sendVerifyCode(phone,0);
                    focusInputDelayed(LoginActivity.this, verificationCode);
                } else {
                    showUserAgreement();
                }
                break;
            }
            case R.id.iv_clear: {
                if (mPhone != null) {
                    mPhone.setText("");
                }
                break;
            }
            case R.id.iv_customer:
                AppUtils.openCustomerService(this);
                break;
            // Spaces are removed before checking. Failing either check also counts a secret tap,
            // and the phone check runs first, so only its toast shows when both fail.
            case R.id.login: {
                Analytics.onEvent("", 1306);
                Analytics.onEvent(this, "code_login");
                String phone = mPhone.getText().toString().replace(" ", "");
                String code = verificationCode.getText().toString();
                if (!checkPhoneNumber(phone) || !checkVerificationCode(code)) {
                    countSecretTaps();
                    return;
                }
                if (mLoginProtocol.isAgreed()) {
                    hideKeyboard(verificationCode);
                    loginWithSms(phone, code);
                } else {
                    showUserAgreement();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows the remaining seconds on the fetch-code button and re-enables it when the value
     * reaches 0. If the activity has been collected, the ticks are ignored.
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        // 防止内存泄漏，使用弱引用
        public WeakReference<LoginActivity> activityRef;

        public CountdownConsumer(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer aLong) {
            final LoginActivity activity = activityRef.get();
            if (activity != null) {
                if (aLong == 0) {
                    activity.mFetchCode.setEnabled(true);
                    activity.mFetchCode.setText("");
                } else {
                    activity.mFetchCode.setText(String.format(Locale.CHINESE, "", aLong));
                }
            }
        }
    }

    /**
     * The analytics user id is set before the weak-reference check, so it is recorded even if the
     * activity is gone. After that: dismiss progress, record the session, store the bean, then
     * navigate.
     */
    public static class LoginSuccessConsumer implements Consumer<LoginBean> {
        // 防止内存泄漏，使用弱引用
        public WeakReference<LoginActivity> activityRef;
        public LoginSuccessConsumer(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void accept(LoginBean loginBean) {
            Analytics.setUserId(loginBean.getUser_info().getId());
            if (activityRef != null && activityRef.get() != null) {
                final LoginActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                SessionHelper.onLoginSuccess(App.getInstance());
                LoginActivity.setLoginBean(activity, loginBean);
                activity.navigateAfterLogin(loginBean);
            }
        }
    }

    /**
     * Starts the countdown and stores the resend deadline now + countdownMillis under "sendTime",
     * which onViewClicked checks before allowing another send.
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {
        // 防止内存泄漏，使用弱引用
        public WeakReference<LoginActivity> activityRef;

        public SendCodeConsumer(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                final LoginActivity activity = activityRef.get();
                activity.startCountdown();
                // 记录允许再次发送验证码的时间
                KvStore.putLong("sendTime", System.currentTimeMillis() + activity.countdownMillis);
                activity.dismissProgressDialog();
            }
        }
    }

    /**
     * Static helpers that forward to the given activity's fields and methods; setLoginBean also
     * returns the bean it stored.
     */
    public static int getToastYOffset(LoginActivity activity) {
        return activity.toastYOffset;
    }

    public static void startCountdownFor(LoginActivity activity) {
        activity.startCountdown();
    }

    public static long getCountdownMillis(LoginActivity activity) {
        return activity.countdownMillis;
    }

    public static LoginBean setLoginBean(LoginActivity activity, LoginBean loginBean) {
        activity.loginBean = loginBean;
        return loginBean;
    }

    public static void navigateAfterLoginFor(LoginActivity activity, LoginBean loginBean) {
        activity.navigateAfterLogin(loginBean);
    }

    public static void showErrorMessage(LoginActivity activity, String text) {
        activity.showErrorDialog(text);
    }

    public static void formatPhoneFor(LoginActivity activity, String text) {
        activity.formatPhoneInput(text);
    }

    public static void sendVerifyCodeFor(LoginActivity activity, String phone, int type) {
        activity.sendVerifyCode(phone,type);
    }
}
