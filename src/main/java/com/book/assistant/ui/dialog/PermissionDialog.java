package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;

import app.dialog.BaseActivityDialog;

/**
 * Tells at the top of the screen why a permission is asked for, while the system request is
 * showing; the requester dismisses it when the answer comes.
 */
public class PermissionDialog extends BaseActivityDialog {

    public TextView mTvContent;

    public PermissionDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        mTvContent = findViewById(R.id.tv_content);
        setGravity(Gravity.TOP);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }
}
