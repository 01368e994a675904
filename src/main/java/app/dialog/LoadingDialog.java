/*
 * Centered loading spinner with an optional message. The constructor sizes it to 120 by 120 dp
 * through initDialog. showMessage sets or hides the text and then shows the dialog; plain show()
 * is not overridden. dismiss hides the spinner, then closes the window. Both skip when context is
 * null; showMessage also skips when the dialog is already visible or the activity is finishing,
 * and dismiss skips when the dialog is not showing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.ui.view.materialprogressview.MaterialProgressView;

import app.support.ScreenUtils;

public class LoadingDialog extends Dialog {
    //视图
    public View contentView;
    public Context context;
    public MaterialProgressView progressView;
    public TextView messageText;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_loading_theme);
        // The sizes are in dp and are scaled by density in initDialog; false means outside taps do
        // not cancel.
        initDialog(context, 120, 120, false);
    }

    //最终调用这个方法进行初始化
    public final void initDialog(Context context, int dialogWidth, int dialogHeight,
                            boolean isFullScreen) {
        // 获取Dialog布局
        if (contentView == null) {
            // If initDialog runs again, the existing view is kept, so the text and spinner fields
            // point at the same views.
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_view, null);
        }
        this.context = context;
        // 提示文字
        messageText = contentView.findViewById(R.id.loadingHintText);
        // loading
        progressView = contentView.findViewById(R.id.progress_view);
        // The spinner is drawn in one color, white.
        progressView.setColorSchemeColors(new
                int[]{ContextCompat.getColor(this.context, R.color.white)});
        // 设置布局
        setContentView(contentView);
        // 设置Dialog属性
        Window win = getWindow();
        if (win == null) {
            // This early return also skips the outside-touch setting at the end.
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        // 获取像素密度
        float sysDensity = ScreenUtils.getDensity();
        // 设置宽高
        if (dialogWidth > 0) {
            // Example: at density 3.0, 120 dp becomes 360 px; a size of 0 or less leaves the
            // window's current value.
            lp.width = (int) (dialogWidth * sysDensity);
        }

        if (dialogHeight > 0) {
            lp.height = (int) (dialogHeight * sysDensity);
        }

        lp.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind the spinner undimmed.
        win.setDimAmount(0);
        win.setAttributes(lp);
        // 设置点击外边是否取消
        setCanceledOnTouchOutside(isFullScreen);
    }

    public void showMessage(String message) {
        if (messageText != null) {
            // A null or empty message hides the text view rather than showing it blank.
            if (!TextUtils.isEmpty(message)) {
                messageText.setText(message);
                messageText.setVisibility(View.VISIBLE);
                messageText.setTextColor(App.getInstance().getResources()
                        .getColor(R.color.white));
            } else {
                messageText.setVisibility(View.GONE);
            }
        }
        // If the dialog is already showing, only the text is updated.
        if (context != null && !isShowing()) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }

            if (progressView != null) {
                // Restores the spinner that dismiss set to INVISIBLE.
                progressView.setVisibility(View.VISIBLE);
            }
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // When the activity is finishing, the window is dismissed without hiding the spinner.
        if (context != null && isShowing()) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                super.dismiss();
                return;
            }
            if (progressView != null) {
                // INVISIBLE keeps the spinner's space in the layout; showMessage makes it visible
                // again.
                progressView.setVisibility(View.INVISIBLE);
            }
            super.dismiss();
        }
    }

}
