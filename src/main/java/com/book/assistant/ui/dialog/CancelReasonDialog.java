/*
 * Implements a full-width bottom dialog that asks why an order is refused. showReasons stores the
 * order id and tip text, and it loads the reason list with "其他" added as the last row. Tapping a
 * row records the choice in both selectedReason and the adapter, and the free-text box is shown
 * only for "其他". Confirm validates the choice and passes the order id and final reason to the
 * ReasonCallback. initView must have created the adapter before showReasons runs, otherwise the
 * reasons are skipped.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.CancelReasonAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.ReasonCallback;
import listener.ViewClickListener;

import java.util.List;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;
import app.support.ToastHelper;

public class CancelReasonDialog extends BaseActivityDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_cancel_tips)
    public TextView tvCancelTips;
    @BindView(R.id.rv_cancel_reason)
    public RecyclerView rvCancelReason;
    @BindView(R.id.et_content)
    public EditText etContent;
    public int selectedIndex = -1;

    public Activity activity2;
    public ReasonCallback listener;
    public String orderId; //订单号
    /**
     * An empty string means nothing is chosen. showReasons resets it, each row tap overwrites it,
     * and confirm may replace it with typed text.
     */
    public String selectedReason = "";  //选中的拒单原因
    public CancelReasonAdapter adapter;

    public CancelReasonDialog(@NonNull Activity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);
        ViewClickListener clickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // With no callback set, neither tap has any effect and the dialog stays open.
                if (listener == null) return;
                if (view.getId() == R.id.iv_close) {
                    listener.cancel();
                    dismiss();
                } else if (view.getId() == R.id.tv_confirm) {
                    // The adapter's own selection takes precedence over the field whenever an
                    // adapter exists.
                    if (adapter != null)
                        selectedReason = adapter.getSelectedReason();

                    // Example: if no row was tapped, the reason is "" and a toast asks for a
                    // reason while the dialog stays open.
                    if (TextUtils.isEmpty(selectedReason)) {
                        ToastHelper.showCenterToast(App.getInstance(), "请选择一个拒单的原因");
                        return;
                    }
                    // 选择"其他"时以输入框内容作为原因
                    if (selectedReason.equals("其他")) {
                        // Example: choosing "其他" and typing "  late  " gives the reason "late"; a
                        // blank box gives "" and the next check stops.
                        selectedReason = etContent.getText().toString().trim();
                    }
                    if (TextUtils.isEmpty(selectedReason)) {
                        ToastHelper.showCenterToast(App.getInstance(), "请填写拒单的原因");
                        return;
                    }
                    // The dialog closes before the callback runs, and only after both checks have
                    // passed.
                    dismiss();
                    listener.onReasonConfirmed(orderId, selectedReason);
                }
            }
        };
        ivClose.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new CancelReasonAdapter();
        rvCancelReason.setLayoutManager(layoutManager);
        rvCancelReason.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold plain strings, so this cast relies on showReasons having supplied a
                // List<String>.
                String bean = (String) adapter.getData().get(position);
                selectedReason = bean;
                if (selectedReason.equals("其他")) {
                    etContent.setVisibility(View.VISIBLE);
                } else {
                    etContent.setVisibility(View.GONE);
                }
                // Keeps the adapter's marked row in step with the field, so that confirm reads the
                // same choice.
                if (CancelReasonDialog.this.adapter != null)
                    CancelReasonDialog.this.adapter.setSelectedReason(selectedReason);

            }
        });
    }

    public void showReasons(String orderId, String message, List<String> reasons) {
        this.orderId = orderId;
        // The null checks let this run before the views are bound; in that case no text or rows
        // are shown.
        if (tvCancelTips != null)
            tvCancelTips.setText(message);

        // Changes the caller's list in place, so that list must support add.
        reasons.add("其他");
        // Clears the previous order's choice and typed text so that confirm starts fresh.
        this.selectedReason = "";
        if (etContent != null) {
            etContent.setText("");
            etContent.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setNewData(reasons);
            // Clears the adapter's marked row to match the emptied selectedReason.
            adapter.setSelectedReason("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_reason;
    }

    public void setListener(ReasonCallback listener) {
        this.listener = listener;
    }
}
