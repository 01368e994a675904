/*
 * A bottom dialog filled by bindReasons before each showing; its title is "拒绝接单" for service
 * status 1 and "取消订单" for any other status. The adapter holds the selected reason; choosing "其他"
 * reveals etContent. Confirm validates the choice and the text, dismisses, and passes orderId with
 * the reason to the listener; close calls cancel and dismisses.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.CancelReasonAdapter;

import listener.ReasonCallback;

import java.util.List;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;
import app.support.ToastHelper;

/**
 * The provider's twin of CancelReasonDialog: a bottom dialog for picking why an order is refused
 * (status 1) or cancelled (status 2), from a list that ends with "其他", whose text then comes from
 * etContent. Reports orderId and the reason through ReasonCallback.
 */
public class RefuseReasonDialog extends BaseActivityDialog {

    public TextView tvTitle;
    public TextView tvCancelTips;
    public EditText etContent;
    public ReasonCallback listener;
    /**
     * Set by bindReasons and returned unchanged in onReasonConfirmed.
     */
    public String orderId;
    /**
     * Holds the reason list and the currently selected reason that confirm reads.
     */
    public CancelReasonAdapter adapter;

    public RefuseReasonDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);
        tvTitle = findViewById(R.id.tv_title);
        tvCancelTips = findViewById(R.id.tv_cancel_tips);
        etContent = findViewById(R.id.et_content);
        RecyclerView rvReason = findViewById(R.id.rv_cancel_reason);
        rvReason.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CancelReasonAdapter();
        rvReason.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter shadows the field, which is why the selection is set through
            // this.adapter.
            String reason = (String) adapter.getData().get(position);
            etContent.setVisibility(reason.equals("其他") ? View.VISIBLE : View.GONE);
            this.adapter.setSelectedReason(reason);
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Without a listener the close button neither calls back nor dismisses.
            if (listener == null) return;
            listener.cancel();
            dismiss();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener == null) return;
            String reason = adapter.getSelectedReason();
            // Nothing selected yet (bindReasons resets the choice to "") shows the first toast.
            if (TextUtils.isEmpty(reason)) {
                ToastHelper.showCenterToast(App.getInstance(), "请选择一个拒单的原因");
                return;
            }
            // 选择"其他"时以输入框内容作为原因
            if (reason.equals("其他")) {
                // Example: "其他" with "  late  " typed gives "late"; only spaces gives "" and the
                // second toast.
                reason = etContent.getText().toString().trim();
            }
            if (TextUtils.isEmpty(reason)) {
                ToastHelper.showCenterToast(App.getInstance(), "请填写拒单的原因");
                return;
            }
            // Dismissed before the callback, so the listener sees the dialog already closed.
            dismiss();
            listener.onReasonConfirmed(orderId, reason);
        });
    }

    /**
     * Starts each showing with nothing chosen; the title names the action for the order's status.
     */
    public void bindReasons(String orderId, String message, List<String> reasons, int serviceStatus) {
        this.orderId = orderId;
        tvTitle.setText(serviceStatus == 1 ? "拒绝接单" : "取消订单");
        tvCancelTips.setText(message);
        // Appends to the caller's list itself, so the list passed in must allow adding.
        reasons.add("其他");
        // Clears the text and hides the box so a reused dialog starts without the previous entry.
        etContent.setText("");
        etContent.setVisibility(View.GONE);
        adapter.setNewData(reasons);
        adapter.setSelectedReason("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_refuse_reason;
    }

    public void setListener(ReasonCallback listener) {
        this.listener = listener;
    }
}
