/*
 * A popup inflated from popup_error_tips whose single text view shows a failure reason. The view
 * binding fills tvErrorTips during construction, and dismiss runs only while the activity is alive
 * and the popup is showing.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.BasePopupWindow;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.R;

public class ErrorTipsPopup extends BasePopupWindow {
    public final Activity activity;

    @BindView(R.id.tv_error_tips)
    public TextView tvErrorTips;

    public ErrorTipsPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_error_tips, null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    public void setReason(String reason) {
        // Skipped while the view is unbound; otherwise setReason("timeout") displays "原因：timeout",
        // and a null reason shows the word null after the prefix.
        if (null != tvErrorTips) {
            tvErrorTips.setText("原因：" + reason);
        }
    }

    @Override
    public void dismiss() {
        if (null != this.activity && !this.activity.isFinishing() && !this.activity.isDestroyed() && this.isShowing()) {
            super.dismiss();
        }
    }
}
