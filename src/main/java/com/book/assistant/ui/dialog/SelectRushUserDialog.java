/*
 * Fixed-width confirmation dialog that asks whether to pick a named user. It shows a highlighted
 * title and has cancel and confirm buttons that report to a ConfirmListener. initView wires both
 * buttons and sets the width to 280 dp. highlightTitle can then set the title with the name
 * colored.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.book.assistant.App;
import com.book.assistant.R;

import listener.ConfirmListener;
import listener.ViewClickListener;

import app.dialog.BaseActivityDialog;
import app.support.ScreenUtils;

public class SelectRushUserDialog extends BaseActivityDialog {
    @BindView(R.id.tv_title) public TextView mTvTitle;
    @BindView(R.id.tv_content) public TextView mTvContent;
    @BindView(R.id.tv_tip) public TextView mTvTip;
    @BindView(R.id.cancel) public Button mCancel;
    @BindView(R.id.confirm) public Button mConfirm;
    public ConfirmListener rushUserListener;

    public SelectRushUserDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_rush_user;
    }

    @Override
    public void initView() {
        ViewClickListener listener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Any click dismisses first. Confirm reports onConfirm(0), and every other bound
                // view, here only the cancel button, reports cancel.
                dismiss();
                if (rushUserListener != null) {
                    if (v.getId() == R.id.confirm) {
                        rushUserListener.onConfirm(0);
                    } else {
                        rushUserListener.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(listener);
        mConfirm.setOnClickListener(listener);
        setWidth(ScreenUtils.dp2px(280.0F));
    }

    public void setRushUserListener(ConfirmListener rushUserListener) {
        this.rushUserListener = rushUserListener;
    }

    /**
     * Builds prefix + name + a fixed suffix and colors only the name. The prefix is 8 characters
     * including its line break, so a 2-character name is colored over indices 8 to 10. A null name
     * throws at name.length(). Returns the title view so the caller can change it further.
     */
    public TextView highlightTitle(CharSequence name) {
        mTvTitle.setVisibility(View.VISIBLE);
        String prefix = "您是否确认选择\n";
        String content = prefix + name + "接单？";
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(App.getInstance().getResources().getColor(R.color.main_color)),
                prefix.length(),
                prefix.length() + name.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(ss);
        return mTvTitle;
    }
}
