/*
 * Lists grabbable orders in a paged pull-to-refresh list and lets the user enroll in, cancel
 * enrollment for, or delete an order through confirmation dialogs. The pageIndex field drives
 * paging: refresh resets it to 1, load-more increments it, and a failed load-more steps it back.
 * Each response either replaces or appends adapter data. Every network call is an RxJava
 * subscription added to disposables. Its success consumer is a static class that reaches the
 * fragment through a WeakReference, and its ApiErrorCallback subclass toasts the error. Successful
 * enroll, cancel and delete all end by refreshing from page 1.
 */
package com.book.assistant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.RushListAdapter;
import com.book.assistant.bean.RushListBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.RushHistoryActivity;
import com.book.assistant.ui.dialog.CancelOrderDialog;
import com.book.assistant.ui.dialog.OrderTipsDialog;
import com.book.assistant.ui.dialog.ServerEnrollDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import api.AppApi;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import listener.ConfirmListener;
import listener.OrderTipsListener;

import app.support.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * 选单页面
 */
public class RushFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener{
    /**
     * Cached so a rebuilt fragment view reuses the same hierarchy and list.
     */
    private View rootView;
    /**
     * Kept from the bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.tv_rush_history)
    TextView tvRushHistory;

    @BindView(R.id.rv_list)
    PullLoadMoreRecyclerView mRecyclerView;
    private RushListAdapter adapter;

    private CancelOrderDialog cancelOrderDialog;
    private ServerEnrollDialog serverEnrollDialog;
    private OrderTipsDialog orderTipsDialog;

    /**
     * One-based number of the last requested page. showRushList reads it to choose between
     * replacing and appending data.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_rush, null);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {
        // The first load uses the current pageIndex, which is 1 on a fresh fragment.
        loadRushList(pageIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initRecyclerView() {
        adapter = new RushListAdapter();
        adapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        mRecyclerView.setLinearLayout();
        // Shows the refresh indicator up front. The success or error path stops it with
        // setPullLoadMoreCompleted.
        mRecyclerView.setRefreshing(true);
        // Load-more starts enabled; RushListCallback turns it off once the server reports no next
        // page.
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, so the clicked row's order is read
            // at click time.
            RushListBean.ListBean bean = (RushListBean.ListBean)RushFragment.this.adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_cancel_order://取消报名
                    showCancelEnrollDialog(bean.getOrder_info());
                    break;
                case R.id.tv_enroll_order://报名
                    showEnrollDialog(bean.getOrder_info());
                    break;
                case R.id.tv_delete_order://删除
                    showDeleteOrderDialog(bean.getOrder_info());
                    break;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Returning to page 1 makes showRushList replace the data rather than append to it.
        pageIndex = 1;
        loadRushList(pageIndex);
    }

    @Override
    public void onLoadMore() {
        // Example: with pages 1 and 2 shown, this requests page 3. If that fails, the error path
        // sets pageIndex back to 2, so the next load-more asks for 3 again.
        pageIndex++;
        loadRushList(pageIndex);
    }

    @OnClick(R.id.tv_rush_history)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rush_history:
                startActivity(new Intent(getActivity(), RushHistoryActivity.class));
                break;
        }
    }

    /**
     * The parameter shadows the field, so the error handler tests the requested page. A failed
     * refresh of page 1 leaves the field at 1.
     */
    private void loadRushList(int pageIndex) {
        Disposable disposable = AppApi.getInstance().getGrabOrderList(pageIndex)
                .subscribe(new RushListCallback(this),new ApiErrorCallback("/api/service-items/user-grab-order"){
                    @Override
                    public void onError(ForestException exception) {
                        ToastHelper.showCenterToast(App.getInstance(), exception.getMessage());
                        // A failed load-more steps back so the same page is requested again.
                        if (pageIndex > 1) {
                            RushFragment.this.pageIndex = pageIndex - 1;
                        }
                        // Stopping the indicator on failure too keeps the list from staying in its
                        // loading state.
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                });
        disposables.add(disposable);
    }

    private void showRushList(RushListBean bean) {
        // The field, not the requested page, decides the mode: on page 1 the list is replaced,
        // otherwise new items are appended after the existing ones.
        if (pageIndex == 1) {
            adapter.setNewData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
        mRecyclerView.setPullLoadMoreCompleted();
    }

    /**
     * Success consumer for the list request; it does nothing once the fragment has been collected.
     */
    static class RushListCallback implements Consumer<RushListBean> {
        WeakReference<RushFragment> fragmentRef;

        RushListCallback(RushFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(RushListBean bean) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                RushFragment fragment = fragmentRef.get();
                // A next value of 0 disables load-more, and any other value re-enables it, so a
                // refresh can turn it back on.
                if (bean.getNext() == 0) {
                    fragment.mRecyclerView.setPushRefreshEnable(false);
                } else {
                    fragment.mRecyclerView.setPushRefreshEnable(true);
                }
                fragment.showRushList(bean);
            }
        }
    }

    private void showEnrollDialog(OrderInfoBean orderInfo) {
        // Created on first use and reused. The listener is replaced on each show so it captures
        // the order of the row just tapped.
        if (serverEnrollDialog == null) {
            serverEnrollDialog = new ServerEnrollDialog(getActivity());
        }
        serverEnrollDialog.setListener(new ConfirmListener(){

            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm(int flag) {
                applyGrabOrder(String.valueOf(orderInfo.getOrder_id()));
            }
        });
        serverEnrollDialog.show();
    }

    private void applyGrabOrder(String serviceOrderId) {
        // The loading dialog is closed by OrderActionCallback on success or by the error handler
        // below.
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().applyGrabOrder(serviceOrderId)
                .subscribe(new OrderActionCallback(RushFragment.this), new ApiErrorCallback("/api/service-items/apply-grab-order") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String msg = exception.getMessage();
                        dismissLoadingDialog();
                        // Falls back to the generic retry text when the exception carries no
                        // message.
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ?
                                App.getInstance().getString(R.string.request_error_again_tips) : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Shared by enroll and cancel: it closes the loading dialog and refreshes from page 1 so the
     * list reflects the new state.
     */
    static class OrderActionCallback implements Consumer<ResultObject> {
        WeakReference<RushFragment> fragmentRef;

        OrderActionCallback(RushFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject bean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                RushFragment fragment = fragmentRef.get();
                fragment.dismissLoadingDialog();
                fragment.onRefresh();
            }
        }
    }

    private void showCancelEnrollDialog(OrderInfoBean orderInfo) {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(getActivity());
        }
        cancelOrderDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int flag) {
                cancelApplyGrabOrder(String.valueOf(orderInfo.getOrder_id()));
            }

            @Override
            public void cancel() {
            }
        });
        // The reused dialog gets its text set each time before it is shown.
        cancelOrderDialog.showContent("您确定要取消报名吗？");
        cancelOrderDialog.show();
    }

    private void cancelApplyGrabOrder(String serviceOrderId) {
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().cancelApplyGrabOrder(serviceOrderId)
                .subscribe(new OrderActionCallback(RushFragment.this), new ApiErrorCallback("/api/service-items/cancel-apply-grab-order") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String msg = exception.getMessage();
                        dismissLoadingDialog();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ?
                                App.getInstance().getString(R.string.request_error_again_tips) : msg);
                    }
                });
        disposables.add(disposable);
    }

    private void showDeleteOrderDialog(OrderInfoBean orderInfo) {
        if (orderTipsDialog == null) {
            orderTipsDialog = new OrderTipsDialog(getActivity());
            // Set only once, when the dialog is created. The listener uses the OrderInfoBean
            // passed to onConfirm, not the order captured at creation.
            orderTipsDialog.setListener(new OrderTipsListener() {
                @Override
                public void onConfirm(OrderInfoBean orderInfo) {
                    deleteOrder(String.valueOf(orderInfo.getOrder_id()));
                }

                @Override
                public void cancel() {

                }
            });
        }
        orderTipsDialog.showTitle("温馨提示");
        orderTipsDialog.showContent("您确定要把此订单从列表删除吗？");
        orderTipsDialog.setOrderInfo(orderInfo);
        orderTipsDialog.show();
    }

    private void deleteOrder(String orderId) {
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().deleteOrder(orderId)
                .subscribe(new DeleteOrderCallback(RushFragment.this), new ApiErrorCallback("/api/service-items/order-del") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String msg = exception.getMessage();
                        dismissLoadingDialog();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ?
                                App.getInstance().getString(R.string.request_error_again_tips) : msg);
                    }
                });
        disposables.add(disposable);
    }

    static class DeleteOrderCallback implements Consumer<ResultObject> {
        WeakReference<RushFragment> fragmentRef;

        DeleteOrderCallback(RushFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject bean) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                RushFragment fragment = fragmentRef.get();
                fragment.dismissLoadingDialog();
                // Unlike OrderActionCallback, a successful delete also closes the tips dialog
                // before refreshing.
                if (fragment.orderTipsDialog != null) {
                    fragment.orderTipsDialog.dismiss();
                }
                fragment.onRefresh();
            }
        }
    }
}
