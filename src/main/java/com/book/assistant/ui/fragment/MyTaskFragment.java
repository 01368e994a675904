package com.book.assistant.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.MyTaskListAdapter;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.ServerOrderDetailActivity;
import com.book.assistant.ui.dialog.OrderTipsDialog;
import com.book.assistant.ui.dialog.RefuseReasonDialog;
import com.book.assistant.ui.dialog.ServerReceiveOrderDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import api.AppApi;

import callback.ApiErrorCallback;

import io.reactivex.Observable;

import listener.OrderReceiveListener;
import listener.OrderTipsListener;
import listener.ReasonCallback;

import app.support.AppUtils;
import app.support.MapNavigator;
import app.support.ToastHelper;

/**
 * 我的派单: the orders a provider has received (/api/service-items/server-order-list, all
 * statuses), with accept, refuse or cancel, delete, customer service and navigation on each row.
 * A row, or its arrival button, opens ServerOrderDetailActivity, where arrival is checked by
 * location.
 */
public class MyTaskFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    public View rootView;
    public PullLoadMoreRecyclerView mRecyclerView;
    public MyTaskListAdapter adapter;
    public int pageNumber = 1;

    public ServerReceiveOrderDialog receiveOrderDialog;
    public RefuseReasonDialog refuseReasonDialog;
    public OrderTipsDialog orderTipsDialog;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_my_order_list, null);
            mRecyclerView = rootView.findViewById(R.id.rv_list);
            initRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // As in MyOrderListFragment: the list loads whenever the order tab comes to the front.
        if (activity instanceof MainActivity && ((MainActivity) activity).getCurrentTab() == 1) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        requestOrderList();
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        requestOrderList();
    }

    public final void initRecyclerView() {
        adapter = new MyTaskListAdapter();
        adapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openDetail(adapter.getData().get(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            OrderDetailBean bean = adapter.getData().get(position);
            OrderInfoBean info = bean.getOrder_info();
            switch (view.getId()) {
                case R.id.tv_accept_order:
                    showReceiveOrderDialog(bean);
                    break;
                case R.id.tv_refuse_order:
                    // Status 1 refuses, status 2 cancels: both go through the reasons.
                    disposables.add(AppApi.getInstance().getCancelReason(info.getOrder_id()).subscribe(reasons -> showRefuseReasonDialog(info, reasons.getCancel_reasons(),
                            reasons.getCancel_desc()), new ActionError("/api/service-items/user-cancel-desc")));
                    break;
                case R.id.tv_present_order:
                    openDetail(bean);
                    break;
                case R.id.tv_delete_order:
                    showDeleteTips(info);
                    break;
                case R.id.tv_connect_customer:
                    AppUtils.openCustomerService(getActivity());
                    break;
                case R.id.tv_service_address:
                    if (TextUtils.isEmpty(info.getLatitude()) || TextUtils.isEmpty(info.getLongitude())) {
                        return;
                    }
                    MapNavigator.showNavigationDialog(getActivity(), Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()), info.getService_address());
                    break;
            }
        });
    }

    public final void openDetail(OrderDetailBean bean) {
        Intent intent = new Intent(getActivity(), ServerOrderDetailActivity.class);
        intent.putExtra("order_id", bean.getOrder_info().getOrder_id());
        startActivity(intent);
    }

    public final void requestOrderList() {
        disposables.add(AppApi.getInstance().getServerOrderList(pageNumber, 0).subscribe(bean -> {
            mRecyclerView.setPushRefreshEnable(bean.getNext() != 0);
            if (pageNumber == 1) {
                adapter.setNewData(bean.getList());
            } else {
                adapter.addData(bean.getList());
            }
            mRecyclerView.setPullLoadMoreCompleted();
        }, new ApiErrorCallback("/api/service-items/server-order-list") {
            @Override
            public void onError(ForestException e) {
                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                if (pageNumber > 1) {
                    pageNumber--;
                }
                mRecyclerView.setPullLoadMoreCompleted();
            }
        }));
    }

    /** Runs an order action with the loading dialog; on success the list reloads from page 1. */
    public final void runAction(Observable<?> action, String path) {
        showLoadingDialog("");
        disposables.add(action.subscribe(result -> {
            dismissLoadingDialog();
            onRefresh();
        }, new ActionError(path)));
    }

    public final void showReceiveOrderDialog(OrderDetailBean bean) {
        if (receiveOrderDialog == null) {
            receiveOrderDialog = new ServerReceiveOrderDialog(getActivity());
            receiveOrderDialog.setListener(new OrderReceiveListener() {
                @Override
                public void onConfirm(OrderDetailBean orderDetail) {
                    receiveOrderDialog.dismiss();
                    runAction(AppApi.getInstance().confirmServerOrder(orderDetail.getOrder_info().getOrder_id()), "/api/service-items/server-confirm");
                }

                @Override
                public void cancel() {
                }
            });
        }
        receiveOrderDialog.bindOrder(bean);
        receiveOrderDialog.show();
    }

    public final void showRefuseReasonDialog(OrderInfoBean info, java.util.List<String> reasons, String desc) {
        if (refuseReasonDialog == null) {
            refuseReasonDialog = new RefuseReasonDialog(getActivity());
            refuseReasonDialog.setListener(new ReasonCallback() {
                @Override
                public void onReasonConfirmed(String orderId, String reason) {
                    runAction(AppApi.getInstance().cancelServerOrder(orderId, reason), "/api/service-items/server-cancel");
                }

                @Override
                public void cancel() {
                }
            });
        }
        refuseReasonDialog.bindReasons(info.getOrder_id(), desc, reasons, info.getService_status());
        refuseReasonDialog.show();
    }

    public final void showDeleteTips(OrderInfoBean info) {
        if (orderTipsDialog == null) {
            orderTipsDialog = new OrderTipsDialog(getActivity());
            orderTipsDialog.setListener(new OrderTipsListener() {
                @Override
                public void onConfirm(OrderInfoBean orderInfo) {
                    orderTipsDialog.dismiss();
                    runAction(AppApi.getInstance().deleteOrder(orderInfo.getOrder_id()), "/api/service-items/order-del");
                }

                @Override
                public void cancel() {
                }
            });
        }
        orderTipsDialog.showTitle("温馨提示");
        orderTipsDialog.showContent("您确定要删除该订单记录吗？\n删除后将无法找回该订单记录哦~");
        orderTipsDialog.setOrderInfo(info);
        orderTipsDialog.show();
    }

    /** The server's message, or the generic retry text, as a toast. */
    public class ActionError extends ApiErrorCallback {
        public ActionError(String path) {
            super(path);
        }

        @Override
        public void onError(ForestException e) {
            dismissLoadingDialog();
            String msg = e.getMessage();
            ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ? App.getInstance().getString(R.string.request_error_again_tips) : msg);
        }
    }
}
