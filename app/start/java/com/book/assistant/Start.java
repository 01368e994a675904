/*
 * Runs the app in Robolectric against a local backend and shows the screen it ends on. The backend
 * starts and AppApi is pointed at it before the launcher activity is built, so the app's first
 * requests already reach it. The main looper is then driven for a fixed number of rounds, and each
 * activity the app starts becomes the current one. The last activity's visible text is printed,
 * along with a dialog that is still showing. A PNG is drawn only under native graphics, and the
 * backend is stopped on both exit paths.
 */
package com.book.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.assistant.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import api.AppApi;
import backend.Backend;

/**
 * The start command (the host's part): starts the backend replacement on a free local port (or
 * the system property "port"), launches the app from its launcher in Robolectric with the base URL
 * pointed at it, drives the main looper (starting the activities the app starts), then prints the
 * screen it shows and writes a PNG of it (system property "png", default target/screen.png) where the
 * build turned on native graphics (app/pom.xml's native-graphics profiles).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The property defaults to "0", which the class comment describes as the free-port case.
        Backend backend = Backend.start(Integer.parseInt(System.getProperty("port", "0")));
        AppApi.getInstance().setServer(backend.baseUrl());
        System.out.println("Backend replacement: " + backend.baseUrl());
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so the splash screen's
        // startup work is already posted when the loop begins.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // drive the main looper for a few seconds while the network answers
        for (int i = 0; i < 150; i++) {
            // idle() runs every task queued on the main thread, including network replies posted
            // back to it; 150 rounds with a 20 ms sleep give the network about 3 s.
            shadowOf(Looper.getMainLooper()).idle();
            // At most one started intent is taken per round, so a second activity started in the
            // same round is picked up in the next round.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The class is loaded by the name in the intent's component; asSubclass throws if
                // that class is not an Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Replacing activity each time means the screen reported is the one started last,
                // not the splash screen.
                activity = Robolectric.buildActivity(cls, next).setup().get();
            }
            Thread.sleep(20);
        }
        // Only a dialog that is still showing is printed and drawn; one that was dismissed is
        // ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = activity.getWindow().getDecorView();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;

        System.out.println("Screen: " + activity.getClass().getName());
        print(screen, "  ");
        if (dialogView != null) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(dialogView, "  ");
        }

        // Without native graphics nothing real can be drawn, so the method stops the backend and
        // returns early.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("PNG: not written; Robolectric's native graphics are off on " + System.getProperty("os.name") + " "
                    + System.getProperty("os.arch") + " (they ship for Linux and Windows x86_64 and macOS only)");
            backend.stop();
            return;
        }
        // createBitmap rejects a width or height of zero, so a view that was never laid out (0×0)
        // gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first keeps the window's transparent areas from being transparent in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialogView != null) {
            // ARGB 0x99000000 is black at alpha 153 of 255, which dims the screen behind the
            // dialog.
            canvas.drawColor(0x99000000);
            // This centres the dialog; for example, a 720-pixel-wide bitmap and a 600-pixel-wide
            // dialog shift it right by 60.
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // getAbsoluteFile gives even a bare name such as "screen.png" a parent directory, so the
        // mkdirs call has something to create.
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png);
        backend.stop();
    }

    /**
     * Walks the tree depth-first and prints every non-empty TextView in drawing order. The indent
     * is passed down unchanged, so every line gets the same indent.
     */
    private static void print(View v, String indent) {
        // A hidden view, or one with no part on screen (getGlobalVisibleRect is false), is skipped
        // together with all of its children.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
