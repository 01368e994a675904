package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;

import listener.ConfirmListener;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;

/**
 * Shown after a permission was denied for good: says which permission is needed and offers to
 * open the settings. Confirm calls onConfirm(0) (the caller opens the settings page), cancel
 * calls cancel(); both dismiss first.
 */
public class PermissionSettingDialog extends BaseActivityDialog {

    public TextView mTvContent;
    public ConfirmListener listener;

    public PermissionSettingDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        mTvContent = findViewById(R.id.tv_content);
        View.OnClickListener clickListener = view -> {
            dismiss();
            if (listener == null) return;
            if (view.getId() == R.id.confirm) {
                listener.onConfirm(0);
            } else {
                listener.cancel();
            }
        };
        findViewById(R.id.cancel).setOnClickListener(clickListener);
        findViewById(R.id.confirm).setOnClickListener(clickListener);
        setWidth(ScreenUtils.dp2px(280.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_setting;
    }

    public void showContent(String msg) {
        mTvContent.setText(msg);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
