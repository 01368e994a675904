/*
 * Bottom sheet dialog that lets the user pick a payment way for a product and reports the choice
 * to a PayWayListener. initView positions the window, wires the close and confirm buttons, and
 * fills a vertical list with two fixed entries. Tapping a row only records its type in the
 * adapter, and confirm reads it back from there. updateProductInfo fills the product name and
 * amount text and is called on its own.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.assistant.R;
import com.book.assistant.adapter.PayWayAdapter;
import com.book.assistant.bean.base.PayWayBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.dialog.BaseActivityDialog;
import app.support.ScreenUtils;

import listener.PayWayListener;
import listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectPayWayDialog extends BaseActivityDialog {
    @BindView(R.id.iv_close) public ImageView ivClose;
    @BindView(R.id.tv_confirm) public TextView tvConfirm;
    @BindView(R.id.tv_service_type_name) public TextView tvServiceTypeName;
    @BindView(R.id.tv_pay_amount) public TextView tvPayAmount;
    @BindView(R.id.rv_pay_way) public RecyclerView rvPayWay;
    /**
     * Receives cancel or the selected type. While it is null, the close and confirm buttons do
     * nothing at all, not even dismiss.
     */
    public PayWayListener payWayListener;
    public Activity activity;
    /**
     * Reused across initView calls: it is cleared rather than reallocated, so a second call still
     * leaves exactly two entries.
     */
    public List<PayWayBean> payWays;
    public PayWayAdapter payWayAdapter;

    public void setPayWayListener(PayWayListener payWayListener) {
        this.payWayListener = payWayListener;
    }

    public SelectPayWayDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_pay_way;
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);

        ViewClickListener listener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (payWayListener != null){
                    if (v.getId() == R.id.iv_close) {
                        // Close reports cancel before dismissing. Confirm below dismisses first
                        // and then reports, reading the type the adapter holds at that moment.
                        payWayListener.cancel();
                        dismiss();
                    } else if (v.getId() == R.id.tv_confirm) {
                        dismiss();
                        payWayListener.onPayWaySelected(payWayAdapter.getSelectedType());
                    }
                }
            }
        };
        ivClose.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        payWayAdapter = new PayWayAdapter();
        rvPayWay.setLayoutManager(manager);
        rvPayWay.setAdapter(payWayAdapter);
        payWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayWayBean bean = (PayWayBean) adapter.getData().get(position);
                if (payWayAdapter != null) {
                    // The adapter keeps the selected type and confirm later reads it with
                    // getSelectedType, so the row tapped last wins.
                    payWayAdapter.setSelectedType(bean.getPayWayType());
                }
            }
        });
        if (payWays == null) {
            payWays = new ArrayList<>();
        } else {
            payWays.clear();
        }
        // Type 1 is added first and type 0 second, so they show in that order with their own
        // icons.
        PayWayBean WXPayWay = new PayWayBean(1, "微信",R.mipmap.pay_way_wx);
        PayWayBean ZFBPayWay = new PayWayBean(0, "支付宝", R.mipmap.pay_way_zfb);
        payWays.add(WXPayWay);
        payWays.add(ZFBPayWay);
        payWayAdapter.setNewData(payWays);
    }

    public void updateProductInfo(String serviceName, String currentPrice) {
        // Each view is checked for null, so a view that was never bound or has been nulled by
        // unbind is skipped instead of throwing.
        if (tvServiceTypeName != null) {
            // The name is shown after a fixed label prefix, while the price text is set exactly as
            // given.
            tvServiceTypeName.setText("产品信息:"+serviceName);
        }
        if (tvPayAmount != null) {
            tvPayAmount.setText(currentPrice);
        }
    }
}
