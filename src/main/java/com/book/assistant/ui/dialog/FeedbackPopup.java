/*
 * A popup inflated from popup_feedback that lists five feedback options, tv_feedback_content0 to
 * tv_feedback_content4, and passes a tap on any of them to one listener that the caller supplies.
 * The listener receives the tapped view, so it tells the options apart by that view's id.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import app.dialog.BasePopupWindow;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.R;

public class FeedbackPopup extends BasePopupWindow {
    public final Activity activity;
    public View.OnClickListener onClickListener;

    public FeedbackPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_feedback, null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    /**
     * Skips super.dismiss while the activity is finishing or destroyed, or when the popup is not
     * showing, so repeated calls do nothing.
     */
    @Override
    public void dismiss() {
        if (null != this.activity && !this.activity.isFinishing() && !this.activity.isDestroyed() && this.isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({
            R.id.tv_feedback_content0,
            R.id.tv_feedback_content1,
            R.id.tv_feedback_content2,
            R.id.tv_feedback_content3,
            R.id.tv_feedback_content4
    })
    public void onClick(View view) {
        if (null != this.onClickListener) {
            this.onClickListener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
