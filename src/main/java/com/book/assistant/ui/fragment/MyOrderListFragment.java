/*
 * Shows a paged list of the user's orders for one order type, and lets each row be opened,
 * deleted, cancelled, reminded, rated or navigated to. The content view is built once, and the
 * type comes from the arguments set by newInstance. Refresh and load-more both go through
 * requestOrderList, whose result reaches showOrderList through a static callback that holds the
 * fragment weakly. pageNumber is the shared state that decides whether a result replaces the list
 * or is appended to it. Row actions open dialogs that are built on first use and reused, and each
 * server action ends by dismissing the loading dialog and reloading from page one.
 */
package com.book.assistant.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.MyOrderListAdapter;
import com.book.assistant.bean.CancelReasonBean;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.OrderListBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.CustomerOrderDetailActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.NewDetailActivity;
import com.book.assistant.ui.dialog.CancelReasonDialog;
import com.book.assistant.ui.dialog.CustomerMarkOrderDialog;
import com.book.assistant.ui.dialog.DeletePopup;
import com.book.assistant.ui.dialog.OrderTipsDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import listener.MarkOrderCallback;
import listener.OrderTipsListener;
import listener.ReasonCallback;

import callback.ApiErrorCallback;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.support.AppUtils;
import app.support.TimeUtil;
import app.support.MapNavigator;
import app.support.ToastHelper;

/**
 * 我的订单列表
 */
public class MyOrderListFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the order type, which createContentView reads back
     * into orderType.
     */
    public static String ARG_TYPE_KEY = "ARG_TYPE";

    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;

    public View rootView;
    /**
     * Order type sent with every list request; it is read once from the arguments and is 0 if
     * absent.
     */
    public int orderType = 0;//页面状态
    /**
     * Page last requested: onRefresh sets it to 1, onLoadMore raises it, a failed later page
     * lowers it again, and showOrderList reads it to choose between replace and append.
     */
    public int pageNumber = 1;//页面page索引

    public MyOrderListAdapter adapter;

    /**
     * These four are created on first use and then reused for every later order, so per-order data
     * must be handed to them each time they are shown.
     */
    public DeletePopup deletePopup;
    public OrderTipsDialog orderTipsDialog;
    public CancelReasonDialog cancelReasonDialog;
    public CustomerMarkOrderDialog customerMarkOrderDialog;

    public int clickedPosition;

    /**
     * Use this factory rather than the constructor, because createContentView reads the type
     * through getArguments().
     */
    public static MyOrderListFragment newInstance(int type) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The view is inflated and bound only on the first call; later calls return the same view,
        // so the adapter and its loaded rows are kept.
        if (null == rootView) {
            rootView = View.inflate(getActivity(), R.layout.fragment_my_order_list, null);
            ButterKnife.bind(this, rootView);
            // Must be set before any list request, since every request sends orderType.
            orderType = getArguments().getInt(ARG_TYPE_KEY, 0);
            initRecyclerView();
        }

        return rootView;
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public void onRefresh() {
        // Reset before the request so showOrderList replaces the list rather than appending, and
        // so the error handler of an earlier load-more no longer rolls the page back.
        pageNumber = 1;//重置到第一页
        requestOrderList(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while the host is MainActivity with tab index 1 selected; under any other
        // host or tab the list is left as it is.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.getCurrentTab() == 1) {
                onRefresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; if that page fails, the error handler in
        // requestOrderList undoes the increment.
        requestOrderList(++pageNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 初始化列表
     */
    public final void initRecyclerView() {
        adapter = new MyOrderListAdapter();
        // The no-data layout appears whenever the adapter's data is empty, for example when the
        // first page returns no orders.
        adapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setPushRefreshEnable(true);
        // Pull-to-refresh calls onRefresh and pull-up calls onLoadMore on this fragment.
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Tapping a row opens the order detail screen, passing both the order id and the user id
        // as strings.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailBean orderDetailBean = (OrderDetailBean) MyOrderListFragment.this.adapter.getData().get(position);
                Intent intent = new Intent(MyOrderListFragment.this.getActivity(), CustomerOrderDetailActivity.class);
                intent.putExtra("order_id", String.valueOf(orderDetailBean.getOrder_info().getOrder_id()));
                intent.putExtra("user_id", String.valueOf(orderDetailBean.getUser_info().getId()));
                MyOrderListFragment.this.startActivity(intent);
            }

        });//列表点击
    }


    /**
     * Only opens the confirmation dialog and closes the popup; the delete request is sent only
     * when that dialog is confirmed.
     */
    private void onDeleteClicked(OrderDetailBean bean, View view) {
        showDeleteTips(bean);
        deletePopup.dismiss();
    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        this.clickedPosition = position;
        final OrderDetailBean orderDetailBean = (OrderDetailBean) this.adapter.getData().get(position);
        // The avatar, repeat-order and nickname views all open the same screen for the row's user.
        switch (view.getId()) {
            case R.id.riv_server_avatar:
            case R.id.tv_again_order:
            case R.id.tv_server_nickname:
                NewDetailActivity.start(getActivity(), orderDetailBean.getUser_info().getAvatar(), orderDetailBean.getUser_info().getNickname(), orderDetailBean.getUser_info().getId());
                break;
            case R.id.tv_delete_order:
                //删除订单
                this.showDeletePopup(orderDetailBean, view);
                break;
            case R.id.tv_cancel_order:
                //取消订单
                requestCancelReason(orderDetailBean);
                break;
            case R.id.tv_remind_receive:
                //提醒接单
                long currentTime = TimeUtil.toSeconds(System.currentTimeMillis());
                // Reminding is allowed only once the current time, converted by
                // TimeUtil.toSeconds, reaches remind_time. remind_time must therefore be in the
                // same unit. Before that, only a toast is shown.
                if (currentTime >= orderDetailBean.getOrder_info().getRemind_time()) {
                    remindOrder(orderDetailBean.getOrder_info().getOrder_id(), "\u5df2\u63d0\u9192\u52a9\u7406\u53ca\u65f6\u63a5\u5355\u54e6~");
                } else {
                    ToastHelper.showCenterToast(getActivity(), "\u6bcf15\u5206\u949f\u53ef\u63d0\u9192\u52a9\u7406\u4e00\u6b21\u54e6~");
                }
                break;
            case R.id.tv_push_it:
                //催促订单
                remindOrder(orderDetailBean.getOrder_info().getOrder_id(), "\u5df2\u50ac\u4fc3\u52a9\u7406\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u54e6~");
                break;
            case R.id.tv_mark_order:
                //评论订单
                if (orderDetailBean.getOrder_info().getIs_comment() == 1) {
                    return;
                }
                showMarkOrderDialog(orderDetailBean);
                break;
            case R.id.tv_service_address:

                // Both coordinate strings must be non-empty before they are parsed; otherwise the
                // tap does nothing.
                if (TextUtils.isEmpty(orderDetailBean.getOrder_info().getLatitude()) || TextUtils.isEmpty(orderDetailBean.getOrder_info().getLongitude())) {
                    return;
                }

                double latitude = Double.parseDouble(orderDetailBean.getOrder_info().getLatitude());
                double longitude = Double.parseDouble(orderDetailBean.getOrder_info().getLongitude());
                MapNavigator.showNavigationDialog(getActivity(), latitude, longitude, orderDetailBean.getOrder_info().getService_address());
                break;
            case R.id.tv_connect_customer:
                AppUtils.openCustomerService(getActivity());
                break;
        }

    }

    public final void showMarkOrderDialog(OrderDetailBean orderDetailBean) {
        // The listener is attached only when the dialog is created, and it receives the order back
        // as detailBean instead of capturing it, so the one dialog serves any row.
        if (null == customerMarkOrderDialog) {
            customerMarkOrderDialog = new CustomerMarkOrderDialog(getActivity());
            customerMarkOrderDialog.setListener(new MarkOrderCallback() {
                @Override
                public void onSubmit(OrderDetailBean detailBean, String text, int score1, int score2, int score3, int anonymous) {
                    commentOrder(String.valueOf(detailBean.getOrder_info().getOrder_id()), text, score1, score2, score3, anonymous);
                }

                @Override
                public void cancel() {

                }

            });
        }

        // fillData must run before show so the dialog carries this row's order.
        customerMarkOrderDialog.fillData(orderDetailBean);
        customerMarkOrderDialog.show();
    }


    //显示订单列表
    public final void showOrderList(OrderListBean orderListBean) {
        // Uses the current pageNumber, not the page the response was for: page 1 replaces the
        // whole list, and later pages are de-duplicated against the rows already shown and then
        // appended.
        if (pageNumber == 1) {
            adapter.setNewData(orderListBean.getList());
        } else {
            // Example: rows shown with ids 5 and 6, next page with ids 6 and 7; only 7 is
            // appended.
            removeDuplicateOrders(adapter.getData(), orderListBean.getList());
            adapter.addData(orderListBean.getList());
        }

        // Ends both the refresh and the load-more indicators.
        mRecyclerView.setPullLoadMoreCompleted();//停止刷新和加载
    }

    //数据去重
    public final void removeDuplicateOrders(List<OrderDetailBean> oldList, List<OrderDetailBean> newList) {
        for (int i = 0; i < oldList.size(); i++) {
            int j = 0;
            while (j < newList.size()) {
                OrderInfoBean oldOrderInfoBean = oldList.get(i).getOrder_info();
                // Old entries without order info are skipped and never cause a removal.
                if (null != oldOrderInfoBean && oldOrderInfoBean.getId() == newList.get(j).getOrder_info().getId()) {
                    // j is not advanced after a removal, because the next entry has shifted into
                    // index j.
                    newList.remove(j);
                    continue;
                }
                j++;
            }
        }
    }

    //请求订单列表
    public final void requestOrderList(int page) {
        // Success goes to OrderListCallback; failures go to the ApiErrorCallback below, which is
        // built with the endpoint path.
        Disposable disposable = AppApi.getInstance().getUserOrderList(page, this.orderType).subscribe(new OrderListCallback(this), new ApiErrorCallback("/api/service-items/user-order-list") {
            @Override
            public void onError(ForestException e) {
                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                // Rolls back only a failed later page that is still current. Example: load-more
                // raised pageNumber to 3 and page 3 failed, so it returns to 2 and the next
                // load-more asks for 3 again. If a refresh has already reset it to 1, it is left
                // alone.
                if (page > 1 && pageNumber == page) {
                    pageNumber--;
                }
                mRecyclerView.setPullLoadMoreCompleted();//停止刷新和加载
            }

        });
        // Kept in the inherited disposables container together with the other requests.
        disposables.add(disposable);
    }

    //请求取消订单理由
    public final void requestCancelReason(OrderDetailBean orderDetailBean) {
        // No loading dialog here; on success CancelDescCallback passes the reasons and this order
        // id to showCancelReasonDialog.
        Disposable disposable = AppApi.getInstance().getCancelReason(orderDetailBean.getOrder_info().getOrder_id()).subscribe(new CancelDescCallback(this, orderDetailBean.getOrder_info().getOrder_id()), new ApiErrorCallback("/api/service-items/user-cancel-desc") {
            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                String errMsg = e.getMessage();
                // Falls back to the generic retry string when the error carries no message.
                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errMsg) ? App.getInstance().getString(R.string.request_error_again_tips) : errMsg);
            }
        });
        disposables.add(disposable);
    }

    //取消订单
    public final void cancelOrder(String order_id, String reason) {
        // The loading dialog shown here is dismissed either by CancelSuccessCallback or by the
        // error handler.
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().cancelOrderByUser(order_id, reason).subscribe(new CancelSuccessCallback(this), new ApiErrorCallback("/api/service-items/user-cancel") {
            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                String errMsg = e.getMessage();
                dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errMsg) ? App.getInstance().getString(R.string.request_error_again_tips) : errMsg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Serves both the remind and the push actions; enjoyTips is the toast shown on success, which
     * differs between the two.
     */
    public final void remindOrder(String order_id, String enjoyTips) {
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().remindConfirm(order_id).subscribe(new RemindConfirmCallback(this, enjoyTips), new ApiErrorCallback("/api/service-items/remind-confirm") {
            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                String errMsg = e.getMessage();
                dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errMsg) ? App.getInstance().getString(R.string.request_error_again_tips) : errMsg);
            }
        });
        disposables.add(disposable);
    }

    //删除订单
    public final void deleteOrder(String order_id) {
        // On success DeleteSuccessCallback closes the confirmation dialog, shows a toast and
        // reloads from page one; on failure only the loading dialog closes.
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().deleteOrder(order_id).subscribe(new DeleteSuccessCallback(this), new ApiErrorCallback("/api/service-items/order-del") {
            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                String errMsg = e.getMessage();
                dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errMsg) ? App.getInstance().getString(R.string.request_error_again_tips) : errMsg);
            }
        });
        disposables.add(disposable);
    }

    //评论订单
    public final void commentOrder(String order_id, String text, int score1, int score2, int score3, int anonymous) {
        // On success CommentSuccessCallback closes the rating dialog, shows a toast and reloads
        // from page one.
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().commentOrder(order_id, text, score1, score2, score3, anonymous).subscribe(new CommentSuccessCallback(this), new ApiErrorCallback("/api/service-items/comment") {
            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                String errMsg = e.getMessage();
                dismissLoadingDialog();
                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errMsg) ? App.getInstance().getString(R.string.request_error_again_tips) : errMsg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 展示删除气泡
     */
    public final void showDeletePopup(OrderDetailBean orderDetailBean, View view) {
        // The popup is built once, but its click listener is set again below on every show.
        if (null == deletePopup) {
            deletePopup = new DeletePopup(getActivity());
        }

        // Replaced each time because it captures this row's order; a listener kept from an earlier
        // tap would act on the earlier row.
        deletePopup.setOnClickListener((v) -> {
            this.onDeleteClicked(orderDetailBean, v);
        });

        // Transparent background with outside touches enabled, sized to its content and anchored
        // under the tapped view, shifted 110 to the left.
        deletePopup.setBackgroundDrawable(new ColorDrawable(0));
        deletePopup.setOutsideTouchable(true);
        deletePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deletePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        deletePopup.showAsDropDown(view, -110, 0);
    }

    /**
     * 删除订单提示
     */
    public final void showDeleteTips(OrderDetailBean orderDetailBean) {
        // Built once; the confirm callback receives the OrderInfoBean passed to setOrderInfo
        // below, so the shared listener deletes whichever order was shown last.
        if (null == orderTipsDialog) {
            orderTipsDialog = new OrderTipsDialog(getActivity());
            orderTipsDialog.setListener(new OrderTipsListener() {
                @Override
                public void onConfirm(OrderInfoBean orderInfoBean) {
                    deleteOrder(String.valueOf(orderInfoBean.getOrder_id()));
                }

                @Override
                public void cancel() {

                }

            });
        }

        orderTipsDialog.showTitle("\u6e29\u99a8\u63d0\u793a");
        orderTipsDialog.showContent("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8be5\u8ba2\u5355\u8bb0\u5f55\u5417\uff1f\n\u5220\u9664\u540e\u5c06\u65e0\u6cd5\u627e\u56de\u8be5\u8ba2\u5355\u8bb0\u5f55\u54e6~");
        orderTipsDialog.setCancelText("\u6211\u518d\u60f3\u60f3");
        // Must come before show so that confirming deletes this row's order.
        orderTipsDialog.setOrderInfo(orderDetailBean.getOrder_info());
        orderTipsDialog.show();
    }

    public final void showCancelReasonDialog(String order_id, CancelReasonBean cancelReasonBean) {
        // Built once; onReasonConfirmed gets its order id back from the dialog, as filled by
        // showReasons, rather than from this method's parameter.
        if (null == cancelReasonDialog) {
            cancelReasonDialog = new CancelReasonDialog(getActivity());
            cancelReasonDialog.setListener(new ReasonCallback() {
                @Override
                public void onReasonConfirmed(String order_id, String reasonDesc) {
                    cancelOrder(order_id, reasonDesc);
                }

                @Override
                public void cancel() {

                }

            });
        }

        cancelReasonDialog.showReasons(order_id, cancelReasonBean.getCancel_desc(), cancelReasonBean.getCancel_reasons());
        cancelReasonDialog.show();
    }


    /**
     * Success handler for remindOrder. Like every callback class below, it holds the fragment only
     * through a WeakReference, so a pending request does not keep the fragment reachable, and it
     * returns without acting once the fragment has been collected.
     */
    public static class RemindConfirmCallback implements Consumer<ResultObject> {

        public WeakReference<MyOrderListFragment> fragmentWeakReference;
        public String tipMessage;


        public RemindConfirmCallback(MyOrderListFragment fragment, String enjoyTips) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
            this.tipMessage = enjoyTips;
        }

        @Override
        public void accept(ResultObject bean) {
            if (this.fragmentWeakReference == null || this.fragmentWeakReference.get() == null) {
                return;
            }

            MyOrderListFragment fragment = this.fragmentWeakReference.get();
            fragment.dismissLoadingDialog();
            ToastHelper.showCenterToast(fragment.getActivity(), this.tipMessage);
            // Reloads from page one so the rows reflect the server's state after the reminder.
            fragment.onRefresh();
        }
    }

    /**
     * Success handler for requestCancelReason; it keeps the order id from the request, since the
     * reason dialog needs it alongside the response.
     */
    public static class CancelDescCallback implements Consumer<CancelReasonBean> {

        public WeakReference<MyOrderListFragment> fragmentWeakReference;
        public String orderId = "";

        public CancelDescCallback(MyOrderListFragment fragment, String orderId) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
            this.orderId = orderId;
        }

        @Override
        public void accept(CancelReasonBean cancelReasonBean) {
            if (this.fragmentWeakReference == null || this.fragmentWeakReference.get() == null) {
                return;
            }

            MyOrderListFragment fragment = this.fragmentWeakReference.get();
            fragment.showCancelReasonDialog(this.orderId, cancelReasonBean);

        }
    }

    /**
     * Success handler for every list request, refresh and load-more alike.
     */
    public static class OrderListCallback implements Consumer<OrderListBean> {
        public WeakReference<MyOrderListFragment> fragmentWeakReference;

        public OrderListCallback(MyOrderListFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void accept(OrderListBean orderListBean) throws Exception {

            if (this.fragmentWeakReference == null || this.fragmentWeakReference.get() == null) {
                return;
            }

            MyOrderListFragment fragment = this.fragmentWeakReference.get();
            // Load-more stays enabled only while the response's next value is non-zero.
            fragment.mRecyclerView.setPushRefreshEnable(orderListBean.getNext() != 0);//如果后续还有数据则允许上拉加载


            // An empty later page only stops the indicators and leaves the list untouched, while
            // an empty first page still goes through showOrderList so the adapter's empty view
            // appears.
            if (fragment.pageNumber != 1 && orderListBean.getList().isEmpty()) {
                fragment.mRecyclerView.setPullLoadMoreCompleted();//停止刷新和加载
                return;
            }

            fragment.showOrderList(orderListBean);
        }

    }


    /**
     * Success handler for cancelOrder: closes the loading and reason dialogs and reloads from page
     * one, with no toast.
     */
    public static class CancelSuccessCallback implements Consumer<ResultObject> {
        public WeakReference<MyOrderListFragment> fragmentWeakReference;

        public CancelSuccessCallback(MyOrderListFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject resultObject) {

            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) {
                return;
            }

            MyOrderListFragment fragment = fragmentWeakReference.get();
            fragment.dismissLoadingDialog();

            if (null != fragment.cancelReasonDialog) {
                fragment.cancelReasonDialog.dismiss();
            }

            fragment.onRefresh();//直接刷新
        }
    }

    /**
     * Success handler for deleteOrder: closes the loading and confirmation dialogs, shows a toast
     * and reloads from page one.
     */
    public static class DeleteSuccessCallback implements Consumer<ResultObject> {

        public WeakReference<MyOrderListFragment> fragmentWeakReference;

        public DeleteSuccessCallback(MyOrderListFragment fragment) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
        }


        @Override
        public void accept(ResultObject resultObject) {

            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) {
                return;
            }

            MyOrderListFragment fragment = fragmentWeakReference.get();
            fragment.dismissLoadingDialog();

            if (null != fragment.orderTipsDialog) {
                fragment.orderTipsDialog.dismiss();
            }

            ToastHelper.showCenterToast(fragment.getActivity(), "\u5220\u9664\u6210\u529f");
            fragment.onRefresh();//直接刷新
        }

    }

    /**
     * Success handler for commentOrder: closes the loading and rating dialogs, shows a toast and
     * reloads from page one.
     */
    public static class CommentSuccessCallback implements Consumer<ResultObject> {


        public WeakReference<MyOrderListFragment> fragmentWeakReference;

        public CommentSuccessCallback(MyOrderListFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) {
                return;
            }

            MyOrderListFragment fragment = fragmentWeakReference.get();

            fragment.dismissLoadingDialog();


            if (null != fragment.customerMarkOrderDialog) {
                fragment.customerMarkOrderDialog.dismiss();
            }

            ToastHelper.showCenterToast(fragment.getActivity(), "\u5df2\u6210\u529f\u8bc4\u8bba\u8be5\u8ba2\u5355\u54e6~");
            fragment.onRefresh();
        }
    }

}
