/*
 * Wraps an Android Dialog that sits at the bottom of the screen with a transparent background and
 * hosts subclass content in a FrameLayout holder. The constructor reads the screen size and builds
 * the dialog and holder once. On its first call, show() creates the content through
 * createContentView and the hook methods, then reuses that content. Back key presses and
 * dismissals both route to onDismissRequested, which subclasses can override and which by default
 * closes the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.ref.SoftReference;

public abstract class BaseDialog<V extends View> implements DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
    /**
     * Held through a soft reference, so the Activity can be reclaimed under memory pressure; get()
     * is called during construction and by subclasses while building views.
     */
    public SoftReference<Activity> activityRef;
    /**
     * Set after the first show() builds the content, so later shows skip createContentView.
     */
    public boolean viewCreated = false;
    public int screenHeight;
    public int screenWidth;
    public FrameLayout contentLayout;
    public Dialog dialog;

    public BaseDialog(Activity activity) {
        activityRef = new SoftReference<>(activity);
        // Screen size is read before initDialog because initDialog sizes the holder to
        // screenWidth.
        DisplayMetrics dm = activityRef.get().getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initDialog();
    }

    /**
     * Builds the holder and the dialog; the window setup is skipped if getWindow returns null, but
     * the holder size is still applied.
     */
    public final void initDialog() {
        //init content layout
        contentLayout = new FrameLayout(activityRef.get());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        //init dialog
        dialog = new Dialog(activityRef.get());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        // The no-title feature is requested before setContentView, because Window requires
        // features to be set before content is added.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
            //set dialog window no title
            window.requestFeature(Window.FEATURE_NO_TITLE);
            //set contentLayout to dialog window
            window.setContentView(contentLayout);
        }
        //The width of dialog is full screen width by default
        updateLayoutSize(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void replaceContent(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * A width of zero or -1 (MATCH_PARENT) becomes screenWidth and a height of zero becomes
     * WRAP_CONTENT; other values, such as WRAP_CONTENT (-2) or pixel sizes, pass through. For
     * example, (0, 0) gives (screenWidth, WRAP_CONTENT) and (-1, 500) gives (screenWidth, 500).
     */
    public void updateLayoutSize(int width, int height) {
        if (width == -1) {
            width = screenWidth;
        }
        if (width == 0 && height == 0) {
            width = screenWidth;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (width == 0) {
            width = screenWidth;
        } else if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        contentLayout.setLayoutParams(params);
    }

    /**
     * On the first call this runs onBeforeShow, createContentView, replaceContent and
     * onContentAdded in that order before showing; later calls only show and call onShown.
     */
    public final void show() {
        if (viewCreated) {
            dialog.show();
            onShown();
        } else {
            onBeforeShow();
            V view = createContentView();
            replaceContent(view);
            onContentAdded(view);
            viewCreated = true;
            dialog.show();
            onShown();
        }
    }

    public abstract V createContentView();

    /**
     * this method can be override, and called after content was added to parent
     */
    public void onContentAdded(V view) {
    }

    /**
     * this method can be override, and called after dialog already shown
     */
    public void onShown() {
    }

    /**
     * this method can be override, and called before dialog will shown
     */
    public void onBeforeShow() {
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismissRequested();
    }

    public boolean onBackPressed() {
        onDismissRequested();
        return false;
    }

    public void onDismissRequested() {
        dismiss();
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
