package com.book.assistant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.assistant.ui.SplashActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import api.AppApi;
import api.OssClientHolder;
import api.OssUploader;
import app.database.AppDatabaseManager;
import app.support.KvStore;
import backend.Backend;

/**
 * Base of the job tests: the backend replacement runs in-process on a free port for each test and
 * the app talks to it; the app is driven from its launcher through its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;
    protected App app;
    /** The activity the last launch/follow built. */
    protected Activity current;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // a fresh process: the app's singletons of an earlier test in this class are dropped
        KvStore.kvInstance = null;
        if (AppDatabaseManager.instance != null) {
            AppDatabaseManager.instance.helper.close();
            AppDatabaseManager.instance = null;
        }
        OssClientHolder.instance = null;
        OssUploader.instance = null;
        // PictureSelector's double-tap guard would still hold the last test's clock
        java.lang.reflect.Field tap = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        tap.setAccessible(true);
        tap.setLong(null, 0);
        AppApi.latitude = "0";
        AppApi.longitude = "0";
        AppApi.loginCityName = "未知";
        NIMClient.getService(AuthService.class).logout();
        EventBus.getDefault().removeAllStickyEvents();
        backend = Backend.start(0);
        AppApi.getInstance().setServer(backend.baseUrl());
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> c : controllers) {
            try {
                if (!c.get().isDestroyed()) {
                    c.destroy();
                }
            } catch (Throwable ignored) {
            }
        }
        backend.stop();
    }

    /** Runs what is due on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due (delayed posts, countdowns). */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds while io threads answer (at most 10 s). */
    protected void waitUntil(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in 10 s; latest toast: " + toast());
    }

    /** Starts the app from its launcher (SplashActivity with the MAIN/LAUNCHER intent). */
    protected SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        current = build(SplashActivity.class, intent);
        idle();
        return (SplashActivity) current;
    }

    private Activity build(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        return c.setup().get();
    }

    /** Waits for the next activity the app starts, builds it (create..resume) and returns it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        current = build(expected, intent);
        idle();
        return (T) current;
    }

    /** Presses back on the current activity; once it finishes, the system takes it to destroyed. */
    protected void back() {
        current.onBackPressed();
        for (ActivityController<?> c : controllers) {
            if (c.get() == current && current.isFinishing()) {
                c.pause().stop().destroy();
            }
        }
        idle();
    }

    /**
     * Lets the app send another SMS code now, as a minute later: its throttle reads the wall clock.
     * The app sets that time 1.5 s after the last code's reply, so that is waited for first.
     */
    protected void allowResend() {
        waitUntil(() -> KvStore.getLong("sendTime", 0L) > 0);
        KvStore.putLong("sendTime", 0L);
    }

    /** Clicks the view with this id in the current activity (or in the showing dialog, if it has it). */
    protected void click(int id) {
        View v = find(id);
        assertNotNull("no view " + id, v);
        assertTrue("click not handled", v.performClick());
        idle();
    }

    /** Finds a view by id: in the showing dialog first, then in the current activity. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V find(int id) {
        Dialog d = dialog();
        View v = d != null ? d.findViewById(id) : null;
        return (V) (v != null ? v : current.findViewById(id));
    }

    /** Taps tab i (0 Home, 1 Order, 2 Mine) of the current MainActivity's tab bar. */
    protected void openTab(int i) {
        ((com.book.assistant.ui.activity.MainActivity) current).mTabLayout.getTabAt(i).view.performClick();
        idle();
    }

    /** Types text into the TextView/EditText with this id. */
    protected void type(int id, String text) {
        ((TextView) find(id)).setText(text);
        idle();
    }

    /** The latest dialog if it is showing, or null. */
    protected Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts of the visible TextViews under a view (the current activity's window when null). */
    protected List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root != null ? root : current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast, or null. */
    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs a phone number in through the current LoginActivity: ticks the agreement, asks for a
     * code, types the code the replacement made, taps login; returns the activity it leads to.
     */
    protected Activity login(String phone, Class<? extends Activity> next) {
        type(R.id.phone, phone);
        click(R.id.tv_protocol);
        click(R.id.fetch_code);
        waitUntil(() -> backend.lastCode(phone) != null);
        type(R.id.verification_code, backend.lastCode(phone));
        click(R.id.login);
        return follow(next);
    }

    /** First start through the real screens: agreement, SMS login; returns the screen after login. */
    protected Activity startAndLogin(String phone, Class<? extends Activity> next) {
        launch();
        click(R.id.agree);
        follow(com.book.assistant.ui.activity.LoginActivity.class);
        return login(phone, next);
    }

    /**
     * A user with a completed profile (gender 0 customer, 1 provider), seeded over HTTP, then
     * started from the launcher and logged in through the real screens: returns MainActivity.
     */
    protected com.book.assistant.ui.activity.MainActivity startAsUser(String phone, int gender, String nickname) throws Exception {
        seedAccount(phone, gender, nickname);
        return (com.book.assistant.ui.activity.MainActivity) startAndLogin(phone, com.book.assistant.ui.activity.MainActivity.class);
    }

    /**
     * Seeds another account over HTTP, as a second device would: code, SMS login and, when gender
     * is 0 or 1, the completed profile. Returns its token (it stays valid).
     */
    protected String seedAccount(String phone, int gender, String nickname) throws Exception {
        post("/api/login/send-code", null, "mobile=" + phone + "&sms_type=0");
        String reply = post("/api/login/sms", null, "mobile=" + phone + "&code=" + backend.lastCode(phone));
        String token = com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("data").getString("token");
        if (gender >= 0) {
            post("/api/user/complete", token, "gender=" + gender + "&age=25&nickname="
                    + URLEncoder.encode(nickname, "UTF-8") + "&avatar=&longitude=116.4&latitude=39.9&loginCityName="
                    + URLEncoder.encode("北京市", "UTF-8"));
        }
        return token;
    }

    /** POSTs a form to the replacement (with this token, if any) and returns the JSON reply. */
    protected String post(String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        try (OutputStreamWriter w = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8)) {
            w.write(form);
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            String reply = s.hasNext() ? s.next() : "";
            assertTrue(path + " " + reply, reply.contains("\"ret\":0"));
            return reply;
        }
    }
}
