/*
 * Shows a popup inflated from popup_delete and forwards taps on its tv_delete view to a listener
 * that the caller sets. The view binding attaches the click handler during construction, and
 * dismiss is guarded against a finishing or destroyed activity.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import app.dialog.BasePopupWindow;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.R;

public class DeletePopup extends BasePopupWindow {
    public final Activity activity;
    public View.OnClickListener onClickListener;

    public DeletePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with a null parent, so the layout root's own layout_ attributes are not
        // applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_delete, null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    @Override
    public void dismiss() {
        if (null != this.activity && !this.activity.isFinishing() && !this.activity.isDestroyed() && this.isShowing()) {
            super.dismiss();
        }
    }

    @OnClick({
            R.id.tv_delete
    })
    public void onClick(View view) {
        // Taps that arrive before setOnClickListener is called are ignored.
        if (null != this.onClickListener) {
            this.onClickListener.onClick(view);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
