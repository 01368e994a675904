/*
 * Implements a full-width dialog anchored at the bottom of the screen, which can also be dismissed
 * by tapping outside it. initView wires the close icon and the confirm text to one shared handler.
 * That handler reports to the ConfirmListener supplied through setListener.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.book.assistant.R;

import listener.ConfirmListener;
import listener.ViewClickListener;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;

public class AccredCaramTipsDialog extends BaseActivityDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;

    public Activity activity2;
    public ConfirmListener listener;

    public AccredCaramTipsDialog(@NonNull Activity context) {
        super(context);
        this.activity2 = context;
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        // Tapping outside closes the dialog without passing through the click handler below, so
        // the listener is not told.
        setCanceledOnTouchOutside(true);
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // With no listener set, both taps do nothing and the dialog stays open, so
                // setListener must be called before showing.
                if (listener == null) return;
                if (view.getId() == R.id.iv_close) {
                    // Close reports cancel first and then dismisses; confirm dismisses first and
                    // then passes 0 to onConfirm.
                    listener.cancel();
                    dismiss();
                } else if (view.getId() == R.id.tv_confirm) {
                    dismiss();
                    listener.onConfirm(0);
                }
            }
        };
        ivClose.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_accred_caram_tips;
    }


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

}
