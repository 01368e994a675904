/*
 * Lists past dispatched orders in a list that supports pull-to-refresh and load-more, and lets the
 * user delete an order. pageIndex is the shared paging state: refresh resets it to 1, load-more
 * increments it, and loadTaskList requests that page. showTaskList replaces the list for page 1
 * and appends for any later page. A delete goes through a reused confirmation dialog, then the
 * request, and on success the first page is reloaded.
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
import com.book.assistant.adapter.TaskListAdapter;
import com.book.assistant.bean.TaskListBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.OrderTipsDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import app.support.ToastHelper;

import listener.OrderTipsListener;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * description ：派单列表页
 */

public class TaskHistoryActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.rv_task_history)
    public PullLoadMoreRecyclerView rvTaskHistory;
    public TaskListAdapter taskAdapter;
    /**
     * The page requested last, starting at 1; page 1 means replace the list, and any higher page
     * means append to it.
     */
    public int pageIndex = 1;
    public OrderTipsDialog orderTipsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);
        ButterKnife.bind(this);
        mTxtTitle.setText("派单历史");
        initView();
    }

    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        initRecyclerView();
        startRefresh();
    }

    @OnClick({R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();//返回
                break;
        }
    }

    public final void loadTaskList() {
        Disposable disposable = AppApi.getInstance()
                .getTaskList(pageIndex, 1).subscribe(new TaskListConsumer(this), new ApiErrorCallback("/api/service-items/user-grab-order") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastHelper.showCenterMessage(App.getInstance(), exception.getMessage());
                        // Rolls back a failed load-more so the next attempt asks for the same page
                        // again. For example, if page 3 fails, pageIndex goes back to 2 and the
                        // next load-more requests page 3. Page 1 is never decremented.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Stops the refresh or load-more indicator on failure too.
                        rvTaskHistory.setPullLoadMoreCompleted();
                    }
                });
        disposables.add(disposable);
    }

    public void showTaskList(List<TaskListBean.ListBean> list) {
        // Relies on pageIndex still matching the page that this response belongs to.
        if (pageIndex == 1) {
            taskAdapter.setNewData(list);
        } else {
            taskAdapter.addData(list);
        }
        rvTaskHistory.setPullLoadMoreCompleted();
    }

    public final void initRecyclerView() {
        // The indicator starts off here; startRefresh turns it on for the first load.
        rvTaskHistory.setRefreshing(false);
        rvTaskHistory.setPullRefreshEnable(true);
        rvTaskHistory.setOnPullLoadMoreListener(this);
        rvTaskHistory.setLinearLayout();

        taskAdapter = new TaskListAdapter();
        rvTaskHistory.setAdapter(taskAdapter);
        taskAdapter.setEmptyView(R.layout.item_nodata_tips, rvTaskHistory);

        // Only child-view clicks are handled; tapping a list item itself does nothing here.
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            handleItemChildClick(adapter, view, position);
        });
    }

    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from taskAdapter, the same adapter passed in as a parameter.
        TaskListBean.ListBean orderItem = (TaskListBean.ListBean) taskAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_delete_order:
                showDeleteDialog(orderItem.getOrder_info());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    public final void startRefresh() {
        // The refresh indicator is shown by hand because this first load is not started by a pull
        // gesture.
        rvTaskHistory.setRefreshing(true);
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the error path in loadTaskList undoes it.
        pageIndex++;
        loadTaskList();
    }

    public void reloadFirstPage() {
        pageIndex = 1;
        loadTaskList();
    }

    public static class TaskListConsumer implements Consumer<TaskListBean> {
        public WeakReference<TaskHistoryActivity> activityRef;

        public TaskListConsumer(TaskHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(TaskListBean taskListBean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                TaskHistoryActivity activity = activityRef.get();
                // Pushing for more is enabled only when the response's next value is non-zero, so
                // the list stops offering load-more after the last page.
                activity.rvTaskHistory.setPushRefreshEnable(taskListBean.getNext() == 0 ? false : true);
                activity.showTaskList(taskListBean.getList());
            }
        }

    }

    public final void showDeleteDialog(OrderInfoBean orderInfo) {
        // The dialog and its listener are created once. The order to delete travels with the
        // dialog through setOrderInfo and comes back to onConfirm, so the listener does not need
        // to capture it.
        if (orderTipsDialog == null) {
            orderTipsDialog = new OrderTipsDialog(this);
            orderTipsDialog.setListener(new OrderTipsListener() {
                @Override
                public void onConfirm(OrderInfoBean orderId) {
                    requestDeleteOrder(String.valueOf(orderId.getOrder_id()));
                }

                @Override
                public void cancel() {

                }
            });
        }
        orderTipsDialog.showTitle("温馨提示");
        orderTipsDialog.showContent("您确定要把此订单从订单列表删除吗？");
        orderTipsDialog.setOrderInfo(orderInfo);
        orderTipsDialog.show();
    }

    public final void requestDeleteOrder(String orderId) {
        // The progress dialog is closed by DeleteOrderConsumer on success, or by onError below.
        showProgressDialog("");
        Disposable disposable = AppApi.getInstance()
                .deleteOrder(orderId).subscribe(new DeleteOrderConsumer(this), new ApiErrorCallback("/api/service-items/order-del") {
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                String message = exception.getMessage();
                dismissProgressDialog();
                // A null or empty server message is replaced by a generic retry string resource.
                if (TextUtils.isEmpty(message))
                    message = App.getInstance().getString(R.string.request_error_again_tips);
                ToastHelper.showCenterMessage(App.getInstance(), message);
            }
        });
        disposables.add(disposable);
    }

    public static class DeleteOrderConsumer implements Consumer<ResultObject> {
        public WeakReference<TaskHistoryActivity> activityRef;

        public DeleteOrderConsumer(TaskHistoryActivity taskListActivity) {
            activityRef = new WeakReference<>(taskListActivity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef != null && activityRef.get() != null) {
                TaskHistoryActivity activity = activityRef.get();
                activity.dismissProgressDialog();
                // Closes the confirmation dialog if it was created.
                if (activity.orderTipsDialog != null) {
                    activity.orderTipsDialog.dismiss();
                }
                // Reloads from page 1, so the deleted order disappears from the list and paging
                // starts over.
                activity.onRefresh();
            }

        }
    }

}
