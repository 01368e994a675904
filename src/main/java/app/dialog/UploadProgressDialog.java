/*
 * Small centred dialog shown during uploads, with a white spinner and a hint line for text or a
 * percentage. The constructor inflates the layout, tints the spinner and sets up an undimmed
 * window that outside touches can't cancel. show and dismiss are guarded against a null context, a
 * finishing activity and repeated calls, and they toggle the spinner's visibility together with
 * the window.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.book.assistant.R;
import com.book.assistant.ui.view.materialprogressview.MaterialProgressView;

import java.util.Locale;

import app.support.ScreenUtils;

public class UploadProgressDialog extends Dialog {
    public View contentView;
    public Context context;
    public TextView hintText;

    public final MaterialProgressView progressView;

    public UploadProgressDialog(@NonNull Context context) {
        super(context, R.style.dialog_upload_theme);
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_view, null);
        }

        this.context = context;

        hintText = contentView.findViewById(R.id.loadingHintText);
        progressView = contentView.findViewById(R.id.progress_view);
        progressView.setColorSchemeColors(new int[]{ContextCompat.getColor(this.context, R.color.white)});

        setContentView(contentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.dp2px(120.0F);
        params.height = ScreenUtils.dp2px(120.0F);
        window.setDimAmount(0.0f);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        if (context == null) {
            return;
        }
        // Returns early unless the dialog is showing, so repeated or late calls do nothing; while
        // the activity is finishing, the window is dismissed without hiding the spinner.
        if (!isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            super.dismiss();
            return;
        }
        // The spinner is hidden here and made visible again in show, so it only runs while the
        // window is up.
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if (context == null) {
            return;
        }
        if (isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    public void setProgress(int progress) {
        // "%d%%" is appended to the uploading string to form the pattern, so 45 shows that string
        // followed by "45%". The prefix is part of the pattern, so any percent sign in it must be
        // written as %%.
        hintText.setText(String.format(Locale.CHINESE, context.getString(R.string.uploading) + "%d%%", progress));
    }

    public void setHint(String text) {
        hintText.setText(text);
    }

    public void setHintWithProgress(String text, int progress) {
        // This uses the same pattern with a caller-given prefix: ("Saving ", 80) shows "Saving
        // 80%". The Chinese locale fixes the digit formatting whatever the device locale is.
        hintText.setText(String.format(Locale.CHINESE, text + "%d%%", progress));
    }


}
