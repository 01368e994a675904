/*
 * Base for dialogs tied to an Activity. The constructor inflates the layout from getLayoutId and
 * binds it with ButterKnife, then calls initView, then applies the width, height and gravity
 * fields to the window. Values set inside initView therefore take effect, while setWidth or
 * setGravity called after construction only store the field. Subclass field initializers have not
 * yet run when initView is called. show and dismiss do nothing when the activity is null,
 * finishing or destroyed, or when the dialog is already in the requested state.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;

import com.book.assistant.R;

public abstract class BaseActivityDialog extends Dialog {
    public Activity activity;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int gravity = Gravity.CENTER;

    public BaseActivityDialog(@NonNull Activity activity) {
        this(activity, R.style.CommonDialogTheme);
    }

    @Override
    public void dismiss() {
        // Dismisses only while showing and only while the owning activity is still alive.
        if (!(activity == null || activity.isFinishing() || activity.isDestroyed() || !(isShowing()))) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Shows only once and never on a finishing or destroyed activity.
        if (!(activity == null || activity.isFinishing() || activity.isDestroyed() || isShowing())) {
            super.show();
        }
    }

    public BaseActivityDialog(@NonNull Activity activity, @StyleRes int theme) {
        super(activity, theme);
        this.activity = activity;
        // The layout is inflated with no parent, so the root's XML layout size is not used; the
        // window size is set from the width and height fields below.
        View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        this.setContentView(root);
        ButterKnife.bind(this, root);
        setCanceledOnTouchOutside(false);
        // initView runs before the window attributes are read, so a subclass can change width,
        // height or gravity here.
        initView();
        Window window = getWindow();
        if (window == null) {
            // Without a window, gravity and size are never applied.
            return;
        }
        window.setGravity(this.gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = this.width;
        lp.height = this.height;
        window.setAttributes(lp);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Stores the value only; it reaches the window only if called before the constructor applies
     * the attributes, that is, from initView.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
