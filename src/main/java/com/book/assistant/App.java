/*
 * Keeps a process-wide list of live activities, sets up local storage and third-party SDKs, and
 * tracks when the app moves between foreground and background. onCreate starts storage and Rx
 * error handling, and starts the privacy-gated SDK only when the stored agreement flag is set.
 * initSdks registers lifecycle callbacks that keep startedActivityCount, backgroundTime and
 * foregroundStartTime up to date. A transition to the foreground triggers checkLogin, and a
 * transition to the background reports how long the app stayed in front. The static helpers read
 * and write these fields through an App reference.
 */
package com.book.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.book.assistant.net.exception.ForestException;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.ToastBlackStyle;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import analytics.Analytics;

import api.AppApi;

import callback.ApiErrorCallback;

import io.reactivex.plugins.RxJavaPlugins;

import im.NimHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import locator.ServiceLocator;

import io.reactivex.disposables.Disposable;


import support.DeviceHelper;
import app.support.KvStore;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class App extends Application {

    /**
     * Number of activities between onStart and onStop; zero means no activity is visible. Only the
     * registered lifecycle callbacks change it.
     */
    public int startedActivityCount;
    /**
     * Wall-clock milliseconds when the started count last fell to zero; it stays 0 until the first
     * time the app goes to the background.
     */
    public long backgroundTime;

    /**
     * Registry that addActivity and removeActivity maintain and the finish helpers walk;
     * activities must register themselves.
     */
    public final List<Activity> activities = new LinkedList<>();

    /**
     * Latest checkLogin subscription; each call replaces it.
     */
    public Disposable checkLoginDisposable;
    /**
     * Empty until initDeviceId or the fallback in initSdks sets it.
     */
    public static String deviceId = "";

    /**
     * Null activities and activities whose application is not an App are ignored silently.
     */
    public static void removeActivity(Activity activity) {
        if (activity == null
                || activity.getApplication() == null
                || !(activity.getApplication() instanceof App)) {
            return;
        }
        App app = (App) activity.getApplication();
        List<Activity> activities = app.activities;
        activities.remove(activity);
    }

    public static void addActivity(Activity activity) {
        if (activity == null
                || activity.getApplication() == null
                || !(activity.getApplication() instanceof App)) {
            return;
        }
        App app = (App) activity.getApplication();
        List<Activity> activities = app.activities;

        // The contains check keeps one entry when the same activity is added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 结束所有Activity
     *
     * @param application 当前Application
     */
    public static void finishAllActivities(Application application) {

        // Any other Application type is ignored; finish only asks each activity to close, and the
        // list is not cleared here.
        if (application instanceof App) {
            App app = (App) application;
            List<Activity> activities = app.activities;
            for (Activity friend : activities) {
                friend.finish();
            }
        }
    }

    /**
     * 结束指定类型之外的所有Activity
     *
     * @param activity 用于获取Application的Activity
     * @param cls      保留的Activity类型
     */
    public static void finishAllExcept(Activity activity, Class<? extends Activity> cls) {
        // The cast is unchecked, and the match is by exact class, so subclasses of cls are
        // finished too.
        App app = (App) activity.getApplication();
        List<Activity> activities = app.activities;
        for (Activity friend : activities) {
            if (friend.getClass() == cls) {
                continue;
            }
            friend.finish();
        }
    }

    /**
     * 结束指定类型之外的所有Activity
     *
     * @param app 当前Application
     * @param cls 保留的Activity类型
     */
    public static void finishAppActivitiesExcept(App app, Class<? extends Activity> cls) {
        // Same walk as finishAllExcept, but takes the App directly instead of reaching it through
        // an activity.
        List<Activity> activities = app.activities;
        for (Activity friend : activities) {
            if (friend.getClass() == cls) {
                continue;
            }
            friend.finish();
        }
    }

    /**
     * Set at the start of onCreate and read through getInstance.
     */
    public static App instance;
    public static long appStartTime;
    /**
     * Reset each time the started count rises from zero; used to compute the stay time.
     */
    public static long foregroundStartTime;

    /**
     * Success handler for checkLogin; the Boolean result is not read, and the only effect is
     * disposing the finished subscription.
     */
    private void disposeCheckLogin(Boolean b) throws Exception {
        if (checkLoginDisposable != null && !checkLoginDisposable.isDisposed()) {
            checkLoginDisposable.dispose();
        }
    }

    private void initDeviceId(String oaid) {
        // TextUtils.isEmpty covers both null and empty, and either falls back to the locally
        // computed id; only a real OAID is persisted under "deviceId".
        if (TextUtils.isEmpty(oaid) || "".equals(oaid)) {
            deviceId = DeviceHelper.getInstance(App.this).getDeviceId();
        } else {
            deviceId = oaid;
            KvStore.putString("deviceId", deviceId);
        }

        // Posting makes onDeviceIdReady run on the main thread, whatever thread delivered the OAID
        // callback.
        new Handler(Looper.getMainLooper()).post(App::onDeviceIdReady);
    }

    public final void checkLogin() {
        String token = KvStore.getString("token");
        // Without a stored token there is no session to check, so no request is made.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if ("0".equals(AppApi.latitude)) return;

        // Both the success and the error path dispose the same subscription once the single check
        // completes.
        checkLoginDisposable = AppApi.getInstance().checkLoginDefault()
                .subscribe(this::disposeCheckLogin, new ApiErrorCallback("/api/user/check-login") {
                    @Override
                    public void onError(ForestException error) {
                        if (checkLoginDisposable != null && !checkLoginDisposable.isDisposed()) {
                            checkLoginDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appStartTime = System.currentTimeMillis();
        // Assigned before the SDK setup below, so App.getInstance() already returns this object
        // there.
        instance = this;

        MMKV.initialize(this);

        // The privacy-gated SDK starts only after the stored agreement flag is true; otherwise it
        // waits for an explicit initPrivacySdks call.
        if (KvStore.getBool("UserAgreement", false)) {
            initPrivacySdks();
        }

        // A global handler stops RxJava from passing undeliverable errors to the thread's uncaught
        // exception handler, which would crash the process.
        RxJavaPlugins.setErrorHandler(App::onRxError);
        foregroundStartTime = System.currentTimeMillis();

        /* Android 9.0及以上版本支持多进程使用WebView，若支持多进程，必须为每个进程的 WebView 设置不同的数据目录后缀 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // setDataDirectorySuffix has to run before the first WebView in the process is
            // created, which is why it sits in onCreate.
            String processName = getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * Not called from onCreate; foreground tracking and checkLogin on return only work after this
     * has run. Each call registers a further set of lifecycle callbacks, and two sets would count
     * every start twice.
     */
    public void initSdks() {
        CtAuth.getInstance().init(App.getInstance(), "", "", true);
        registerLifecycleCallbacks();
        Analytics.init(this);
        ToastUtils.init(this, new ToastBlackStyle(this));
        ServiceLocator.Companion.getInstance().init(this);
        VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                        // 使用ExoPlayer
                        .setPlayOnMobileNetwork(true)
                        .setPlayerFactory(ExoMediaPlayerFactory.create())
                        .build());


        //友盟分析
        try {
            // If getOaid throws, the id is computed locally and onDeviceIdReady is not posted.
            UMConfigure.getOaid(this, oaid -> initDeviceId(oaid));
        } catch (Exception e) {
            deviceId = DeviceHelper.getInstance(this).getDeviceId();
        }

    }

    public static int getStartedActivityCount(App app) {
        return app.startedActivityCount;
    }

    /**
     * Returns the count before the increment; the callbacks ignore the return value.
     */
    public static int incrementStartedActivityCount(App app) {
        return app.startedActivityCount++;
    }

    /**
     * Returns the count before the decrement.
     */
    public static int decrementStartedActivityCount(App app) {
        return app.startedActivityCount--;
    }

    public static long getBackgroundTime(App app) {
        return app.backgroundTime;
    }

    public static long setBackgroundTime(App app, long backgroundTime) {
        app.backgroundTime = backgroundTime;
        return backgroundTime;
    }

    public static void onForeground(App app) {
        app.checkLogin();
    }

    public static Disposable getCheckLoginDisposable(App app) {
        return app.checkLoginDisposable;
    }

    public static void finishActivityStack(Activity activity) {
        if (activity != null) {
            App.finishAllActivities(activity.getApplication());
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Hook posted to the main thread once deviceId has been settled from an OAID.
     */
    public static void onDeviceIdReady() {

    }

    // 未处理的Rx异常在此忽略
    public static void onRxError(Throwable throwable) throws Exception {
    }

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // A start from zero started activities is the move from background to foreground.
                if (App.getStartedActivityCount(App.this) == 0) {
                    foregroundStartTime = System.currentTimeMillis();
                    // 在后台超过30秒后回到前台
                    if (App.getBackgroundTime(App.this) > 0
                            && (System.currentTimeMillis() - App.getBackgroundTime(App.this) > 30 * 1000)) {
                        // backgroundTime > 0 skips the first launch. Example: the app goes to the
                        // background at 100,000 ms and returns at 131,000 ms, a gap of 31,000 >
                        // 30,000, so the event is sent.
                        Analytics.onEvent("", 7501);
                    }
                    App.onForeground(App.this);
                }
                // Incremented after the check, so the check sees the count before this activity.
                App.incrementStartedActivityCount(App.this);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Going from A to B, B starts (count 2) before A stops (back to 1), so only the
                // last stop reaches zero.
                App.decrementStartedActivityCount(App.this);
                if (App.getStartedActivityCount(App.this) == 0) {
                    App.setBackgroundTime(App.this, System.currentTimeMillis());
                    // 上报本次前台停留的秒数
                    long staytime = (System.currentTimeMillis() - foregroundStartTime);
                    TreeMap<String, Object> data = new TreeMap<>();
                    // Integer division truncates: a stay of 45,900 ms is reported as 45.
                    data.put("stay_time", staytime / 1000);
                    Analytics.onEvent("", 7502, data);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public void initPrivacySdks() {
        NimHelper.initSdk(this);
    }

    public boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the installed application info.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
