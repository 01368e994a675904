/*
 * Shows the user's grab-order history as a paged pull-to-refresh list, and lets the user cancel an
 * enrollment, delete an order or enroll for an order from each row. `page` is shared state:
 * reloadFirstPage sets it to 1, onLoadMore increments it, showRushList uses it to choose between
 * replacing and appending rows, and the list error handler rolls it back. Row buttons open lazily
 * created dialogs whose confirmation starts a request. ActionResultConsumer and
 * OrderDeleteConsumer then close the progress dialog and reload page 1. The three success
 * consumers hold the activity weakly and return early once it is gone.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.RushListAdapter;
import com.book.assistant.bean.RushListBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CancelOrderDialog;
import com.book.assistant.ui.dialog.OrderTipsDialog;
import com.book.assistant.ui.dialog.ServerEnrollDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.ConfirmListener;
import listener.OrderTipsListener;

import api.AppApi;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.support.ToastHelper;

/**
 * 抢单历史列表
 */
public class RushHistoryActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.rv_rush_history)
    public PullLoadMoreRecyclerView rvRushHistory;

    /**
     * Created in setupRecyclerView; onItemChildClick indexes its data list by row position.
     */
    public RushListAdapter adapter;
    /**
     * One-based number of the last requested page.
     */
    public int page = 1;
    /**
     * Each dialog is created on first use and reused afterwards.
     */
    public CancelOrderDialog cancelOrderDialog;
    public OrderTipsDialog orderTipsDialog;
    public ServerEnrollDialog serverEnrollDialog;

    /**
     * Success handler shared by applyGrabOrder and cancelApplyGrabOrder; it closes the progress
     * dialog and reloads the list from page 1.
     */
    public static class ActionResultConsumer implements Consumer<ResultObject> {
        public WeakReference<RushHistoryActivity> activityRef;

        public ActionResultConsumer(RushHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject bean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            RushHistoryActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            //刷新页面
            activity.onRefresh();
        }
    }

    /**
     * Success handler for requestRushList.
     */
    public static class RushListConsumer implements Consumer<RushListBean> {
        public WeakReference<RushHistoryActivity> activityRef;

        public RushListConsumer(RushHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RushListBean bean) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            RushHistoryActivity activity = activityRef.get();
            // Loading more stays enabled only while the server reports a next page. For example,
            // next 0 on page 3 turns off further loading.
            activity.rvRushHistory.setPushRefreshEnable(bean.getNext() != 0);
            activity.showRushList(bean.getList());
        }
    }

    public static class OrderDeleteConsumer implements Consumer<ResultObject> {
        public WeakReference<RushHistoryActivity> activityRef;

        public OrderDeleteConsumer(RushHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject bean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            RushHistoryActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            // The delete dialog is closed here on success; the error handler in deleteOrder does
            // not touch it.
            if (activity.orderTipsDialog != null) {
                activity.orderTipsDialog.dismiss();
            }
            //刷新页面
            activity.onRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rush_history);
        ButterKnife.bind(this);
        mTxtTitle.setText("抢单历史");
        initView();
    }

    @Override
    public void onLoadMore() {
        page++;
        requestRushList();
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        setupRecyclerView();
        // First load, with the refresh indicator shown.
        refreshRushList();
    }

    @OnClick({R.id.iv_image})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_image) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, and the row's order_info is passed on to
        // the chosen dialog.
        List<RushListBean.ListBean> adapterData = this.adapter.getData();
        RushListBean.ListBean listBean = adapterData.get(position);
        // Ids other than the three buttons are ignored.
        switch (view.getId()) {
            case R.id.tv_cancel_order://取消报名
                showCancelDialog(listBean.getOrder_info());
                break;
            case R.id.tv_delete_order://删除订单
                showOrderTipsDialog(listBean.getOrder_info());
                break;
            case R.id.tv_enroll_order://我要抢单
                showEnrollDialog(listBean.getOrder_info());
                break;
        }
    }

    /**
     * 取消报名警告弹框
     */
    public final void showCancelDialog(final OrderInfoBean orderInfo) {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(this);
        }
        // The listener is replaced on every show, so the confirm callback uses the orderInfo of
        // the row just clicked rather than the first one.
        cancelOrderDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int position) {
                //确认取消报名
                cancelApplyGrabOrder(String.valueOf(orderInfo.getOrder_id()));
            }

            @Override
            public void cancel() {
            }
        });
        cancelOrderDialog.showContent("您确定要取消报名吗？");
        cancelOrderDialog.show();
    }

    /**
     * 删除订单提示
     */
    public final void showOrderTipsDialog(final OrderInfoBean orderInfo) {
        if (orderTipsDialog == null) {
            orderTipsDialog = new OrderTipsDialog(this);
            // Unlike the other two dialogs, this listener is set only once. The current order
            // reaches it through setOrderInfo below and comes back as the onConfirm argument,
            // which shadows the outer parameter.
            orderTipsDialog.setListener(new OrderTipsListener() {
                @Override
                public void onConfirm(final OrderInfoBean orderInfo) {
                    //删除订单
                    deleteOrder(String.valueOf(orderInfo.getOrder_id()));
                }

                @Override
                public void cancel() {

                }
            });
        }
        orderTipsDialog.showTitle("温馨提示");
        orderTipsDialog.showContent("您确定要把此订单从列表删除吗？");
        // Must be set before show, so that a confirm deletes this row's order.
        orderTipsDialog.setOrderInfo(orderInfo);
        orderTipsDialog.show();
    }

    /**
     * 我要抢单弹框
     */
    public final void showEnrollDialog(final OrderInfoBean orderInfo) {
        if (serverEnrollDialog == null) {
            serverEnrollDialog = new ServerEnrollDialog(this);
        }
        // Re-set on every show for the same reason as in showCancelDialog.
        serverEnrollDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int position) {
                applyGrabOrder(String.valueOf(orderInfo.getOrder_id()));
            }

            @Override
            public void cancel() {
            }
        });
        serverEnrollDialog.show();
    }

    public final void setupRecyclerView() {
        // Starts idle; refreshRushList turns the indicator on for the first load.
        rvRushHistory.setRefreshing(false);
        rvRushHistory.setPullRefreshEnable(true);
        // Routes the list's pull and load-more gestures to onRefresh and onLoadMore.
        rvRushHistory.setOnPullLoadMoreListener(this);
        rvRushHistory.setLinearLayout();
        adapter = new RushListAdapter();
        rvRushHistory.setAdapter(adapter);
        //设置空视图
        adapter.setEmptyView(R.layout.item_nodata_tips, rvRushHistory);
        // Row button clicks go to onItemChildClick.
        adapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    public void showRushList(List<RushListBean.ListBean> bean) {
        // Page 1 replaces the rows and any later page appends. For example, after load more to
        // page 2, the new rows are added below those of page 1.
        if (page == 1) {
            adapter.setNewData(bean);
        } else {
            adapter.addData(bean);
        }
        // Ends the refresh or load-more state in both cases.
        rvRushHistory.setPullLoadMoreCompleted();
    }

    public void reloadFirstPage() {
        // Resetting page first makes the response replace the list instead of appending to it.
        page = 1;
        requestRushList();
    }

    /**
     * 获取抢单列表数据
     */
    public final void requestRushList() {
        // Fetches the current page; RushListConsumer fills the list.
        Disposable disposable = AppApi.getInstance().getGrabOrderList(page)
                .subscribe(new RushHistoryActivity.RushListConsumer(this),
                        new ApiErrorCallback("/api/service-items/user-grab-order") {
                            @Override
                            public void onError(ForestException e) {
                                String error = e.getMessage();
                                ToastHelper.showCenterToast(App.getInstance(), error);
                                // Undoes the increment from onLoadMore so the next attempt asks
                                // for the same page again: going from 3 to 4 and failing sets page
                                // back to 3. Page 1 is never decremented.
                                if (page > 1) {
                                    page--;
                                }
                                // Ends the loading state on failure as well.
                                rvRushHistory.setPullLoadMoreCompleted();
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 刷新抢单列表
     */
    public final void refreshRushList() {
        rvRushHistory.setRefreshing(true);
        reloadFirstPage();
    }

    /**
     * 我要抢单
     */
    public final void applyGrabOrder(String orderId) {
        // The dialog is dismissed by ActionResultConsumer on success, or by the error handler
        // below.
        this.showProgressDialog("");
        Disposable disposable = AppApi.getInstance().applyGrabOrder(orderId)
                .subscribe(new ActionResultConsumer(this),
                        new ApiErrorCallback("/api/service-items/apply-grab-order") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                String msg = e.getMessage();
                                dismissProgressDialog();
                                // An empty message falls back to the request_error_again_tips
                                // string.
                                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ? App.getInstance().getString(R.string.request_error_again_tips) : msg);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 取消抢单
     */
    public final void cancelApplyGrabOrder(String orderId) {
        this.showProgressDialog("");
        Disposable disposable = AppApi.getInstance().cancelApplyGrabOrder(orderId)
                .subscribe(new ActionResultConsumer(this),
                        new ApiErrorCallback("/api/service-items/cancel-apply-grab-order") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                String msg = e.getMessage();
                                dismissProgressDialog();
                                ToastHelper.showCenterToast(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? App.getInstance().getString(R.string.request_error_again_tips) : msg);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * 抢单列表，删除订单
     */
    public final void deleteOrder(String orderId) {
        this.showProgressDialog("");
        // On success, OrderDeleteConsumer also closes the delete dialog and reloads page 1.
        Disposable disposable = AppApi.getInstance().deleteOrder(orderId)
                .subscribe(new OrderDeleteConsumer(this),
                        new ApiErrorCallback("/api/service-items/order-del") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                String msg = e.getMessage();
                                dismissProgressDialog();
                                ToastHelper.showCenterToast(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? App.getInstance().getString(R.string.request_error_again_tips) : msg);
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
