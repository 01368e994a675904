/*
 * Launch screen that holds startup until the privacy agreement is accepted, rejects emulators,
 * then initializes SDKs and routes the user. On a first run the agreement dialog is shown, and its
 * agree button stores consent and continues down the same path that later launches take straight
 * from onCreate. That path requests permissions, reads a channel from the clipboard once the
 * window has posted, loads the global config, and marks privacy consent for the AMap SDKs. It then
 * checks the stored session on an IO thread, and navigateByType opens login or MainActivity on the
 * main thread.
 */
package com.book.assistant.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import analytics.Analytics;

import api.AppApi;

import app.database.AppDatabaseManager;
import app.dialog.AgreementDialog;
import app.support.AppUtils;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.ToastHelper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.PerfectGenderActivity;
import com.gyf.immersionbar.ImmersionBar;

import device.DeviceChecker;

import im.NimHelper;

import io.reactivex.Observable;

import manager.AppManager;

import com.yanzhenjie.permission.RequestExecutor;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.yanzhenjie.permission.AndPermission;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts true. The permission rationale callback sets it to false, and a grant sets it back to
     * true.
     */
    public boolean canProceed = true;
    /**
     * Created only when the agreement has not been accepted. Either button in onClick dismisses
     * it.
     */
    public AgreementDialog agreementDialog;

    /**
     * Replaces the base setup with a transparent status bar, dark icons and no fitsSystemWindows,
     * so the splash content draws under the status bar.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                Analytics.onEvent("", 1201);
                // Saved before the emulator check, so the dialog does not come back on the next
                // launch even when this run ends on an emulator.
                KvStore.putBool("UserAgreement", true);

                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                // Startup continues inside the callback only on a non-emulator device. On an
                // emulator a toast is shown and the activity finishes.
                DeviceChecker.getInstance().checkEmulator(this, (isEmulator, codes) -> {
                    if (isEmulator) {
                        ToastHelper.showCenterToast(SplashActivity.this, "此应用不支持模拟器设备！");
                        finish();
                    } else {
                        // Only this first-consent path calls initPrivacySdks before
                        // initSdksAndCheckLogin. The onCreate path for returning users does not
                        // call it.
                        requestPermissions();
                        //初始化app
                        App.getInstance().initPrivacySdks();
                        initSdksAndCheckLogin();
                    }
                });
                break;
            case R.id.exit:
                Analytics.onEvent("", 1202);
                //退出应用
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed on every launch.
        KvStore.removeKey("has_tips_change_city");

        // When AppUtils.isFirstTimeToday reports true for this key, the stored device_id is set to
        // an empty string.
        if (AppUtils.isFirstTimeToday("app_device_id")) {
            KvStore.putString("device_id", "");
        }

        //如果没有同意隐私协议
        if (!KvStore.getBool("UserAgreement", false)) {
            agreementDialog = new AgreementDialog(this, this);
            agreementDialog.show();
        } else {
            // Users who already accepted skip the dialog and go straight to the emulator check.
            DeviceChecker.getInstance().checkEmulator(this, (isEmulator, codes) -> {
                if (isEmulator) {
                    ToastHelper.showCenterToast(SplashActivity.this, "此应用不支持模拟器设备！");
                    finish();
                } else {
                    requestPermissions();
                    initSdksAndCheckLogin();
                }
            });
        }
    }

    public final void requestPermissions() {
        // Asks for the notification permission. The rationale callback only clears canProceed, and
        // onGranted sets it again. The caller does not wait for the result: initSdksAndCheckLogin
        // runs right after this returns.
        AndPermission.with(this)
                .notification()
                .permission()
                .rationale((Context context, Void v, RequestExecutor e) -> {
                    disableProceed(context, v, e);
                })
                .onGranted(v -> {
                    enableProceed(v);
                })
                .start();
    }

    private void disableProceed(Context context, Void v, RequestExecutor e) {
        canProceed = false;
    }

    private void enableProceed(Void v) {
        canProceed = true;
    }

    public void initSdksAndCheckLogin() {
        Analytics.onEvent("", 7501);
        Window window = getWindow();
        if (window != null) {
            // Posted to the decor view, so the clipboard is read later on the UI thread rather
            // than during this call.
            window.getDecorView().post(() -> {
                parseClipboardChannel();
            });
        }
        // 加载全局配置
        AppApi.getInstance().loadGlobalConfig();
        App.getInstance().initSdks();
        //高德地图
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        //检查登录状态
        Disposable disposable = Observable.create((ObservableOnSubscribe<Integer>) observer -> {
            // Emits 0 when the token is empty, uid is 0 or negative, there is no user row, or
            // is_complete is 0, and emits 1 otherwise. uid is built from a long, so it is never
            // empty: a missing value becomes "0" and fails the > 0 test. For example, a stored
            // token, uid 42 and a user with is_complete 1 give 1, which opens MainActivity.
            String token = KvStore.getString("token"), uid = KvStore.getLong("uid", 0L) + "";
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid) || Long.parseLong(uid) <= 0) {
                observer.onNext(0);
                return;
            }
            UserInfo userInfo = null;
            try {
                // If the database read throws, all local session state is wiped: analytics logout,
                // database reset, IM logout, stored user data and image cache. userInfo stays
                // null, so the stream emits 0.
                userInfo = AppDatabaseManager.getInstance().getCurrentUser();
            } catch (Exception e) {
                Analytics.onLogout();
                AppDatabaseManager.getInstance().resetDatabase();
                NimHelper.logout2();
                KvStore.clearUserData();
                MediaFileUtils.clearImageCache();
            }
            if (userInfo == null) {
                observer.onNext(0);
                return;
            }
            if (userInfo.getIs_complete() == 0) {
                observer.onNext(0);
                return;
            }
            observer.onNext(1);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginCheckResult, this::onLoginCheckError);
        // The work runs on the IO scheduler and its result arrives on the main thread. Tracking
        // the subscription lets the base onDestroy cancel it if the screen goes away first.
        disposables.add(disposable);
    }

    /**
     * Left empty so this screen does not start the push agent that the base onCreate would
     * otherwise start.
     */
    @Override
    public void initPushAgent() {

    }

    /**
     * 从剪切板解析渠道号
     */
    public final void parseClipboardChannel() {
        // Any exception while reading or storing is swallowed, so unusable clipboard text never
        // stops startup.
        try {
            String clipboard = readClipboardText(this);
            if (!TextUtils.isEmpty(clipboard) && (clipboard.startsWith("assistant") || clipboard.startsWith("assistant"))) {
                // Text without ':' stores nothing. For "assistant:abc", parentId is reset to 0,
                // the text after the first ':' ("abc") becomes the channel, and that channel is
                // passed to AppApi and saved.
                int index = clipboard.indexOf(":");
                if (index != -1) {
                    KvStore.putInt("parentId", 0);
                    String channel = clipboard.substring(index + 1, clipboard.length());
                    if (!clipboard.startsWith("assistant")) {
                        String[] args = channel.split("#");
                        channel = args[0];
                        if (args.length > 1) {
                            KvStore.putInt("parentId", Integer.parseInt(args[1]));
                        }
                    }
                    AppApi.getInstance().setChannel(channel);
                    KvStore.putString("channel", channel);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the text of the first clip item. It returns "" when there is no clipboard service,
     * no primary clip or no items. String.valueOf turns an item with null text into the string
     * "null", which then fails the prefix test.
     */
    public final String readClipboardText(Context context) {
        // 读取剪切板内容
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData.getItemCount() > 0) {
                String clipboard = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(clipboard)) {
                    return clipboard;
                }
            }
        }
        return "";
    }

    /**
     * Any failure in the session-check stream sends the user to login. As with result 0, the
     * splash does not call finish here.
     */
    private void onLoginCheckError(Throwable throwable) throws Exception {
        AppManager.getInstance().startLogin(SplashActivity.this);
    }

    private void onLoginCheckResult(Integer type) throws Exception {
        navigateByType(type);
    }

    /**
     * 0 opens login without finishing the splash. 1 opens MainActivity and 3 opens
     * PerfectGenderActivity, and both finish the splash. Any other value does nothing.
     */
    public final void navigateByType(int type) {
        switch (type) {
            case 0:
                // 跳转登录界面
                AppManager.getInstance().startLogin(this);
                break;
            case 1:
                MainActivity.launch(SplashActivity.this);
                finish();
                break;
            case 3:
                PerfectGenderActivity.launch(SplashActivity.this);
                finish();
                break;
        }
    }
}
