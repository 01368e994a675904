/*
 * Lists the user's tasks page by page, opens a task's details, and lets the user cancel an order
 * after confirming in a dialog. Loads go through loadTasks, whose success callback passes the
 * response to showTaskList. showTaskList replaces the list on page 1 and appends on later pages,
 * according to the shared page field. A confirmed cancel calls cancelOrder, and its success
 * callback refreshes the list from page 1. Header labels open the task history and publish
 * screens.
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

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.TaskListAdapter;
import com.book.assistant.bean.TaskListBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.CustomerPublishActivity;
import com.book.assistant.ui.activity.TaskDetailActivity;
import com.book.assistant.ui.activity.TaskHistoryActivity;
import com.book.assistant.ui.dialog.CancelOrderDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.ConfirmListener;

import api.AppApi;

import app.support.ToastHelper;

import java.lang.ref.WeakReference;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Serves as the list's pull/load-more listener.
 */
public class TaskFragment extends com.book.assistant.ui.fragment.BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tv_task_history)
    public TextView tvTaskHistory;
    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.tv_publish)
    public TextView tvPublish;
    public TaskListAdapter taskAdapter;
    /**
     * Page of the latest request; 1 replaces the list in showTaskList, and a failed load-more
     * steps it back.
     */
    public int page = 1;
    /**
     * Unbinder kept from onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Created once and reused for every cancel confirmation.
     */
    public CancelOrderDialog cancelOrderDialog;

    public View contentView;

    /**
     * Among child views, only the cancel button reacts; it opens the confirmation for that row's
     * order.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TaskListBean.ListBean itemBean = (TaskListBean.ListBean) taskAdapter.getData().get(position);
        if (view.getId() == R.id.tv_cancel_order) {
            showCancelDialog(itemBean.getOrder_info());
        }
    }


    @Override
    public void onLoadMore() {
        // Increments before requesting so showTaskList appends; loadTasks' error handler undoes
        // this on failure.
        int page = this.page + 1;
        this.page = page;
        loadTasks(page);
    }

    /**
     * Inflates, binds and sets up the list only on the first call, then returns the cached view.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (contentView == null) {
            contentView = View.inflate(getActivity(), R.layout.fragment_task, null);
            ButterKnife.bind(this, contentView);
            initList();
        }
        return contentView;
    }

    /**
     * Binds fields against the root view returned by the base class and keeps the Unbinder so
     * onDestroyView can null those fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Reloads from page 1 so the list is replaced; this also runs after a successful cancel.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadTasks(1);
    }

    /**
     * Opens the task history or publish screen, depending on which label was tapped.
     */
    @OnClick({R.id.tv_task_history, R.id.tv_publish})
    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.tv_task_history) {
            startActivity(new Intent(getActivity(), TaskHistoryActivity.class));
        } else if (vid == R.id.tv_publish) {
            startActivity(new Intent(getActivity(), CustomerPublishActivity.class));
        }
    }


    /**
     * Shows a loading dialog and sends the cancel request, and both the success and error paths
     * dismiss it. On error the server message is shown, or a generic retry string when the message
     * is empty.
     */
    public final void cancelOrder(String orderId) {
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance().cancelOrderByUser(orderId, "")
                .subscribe(new CancelCallback(this), new ApiErrorCallback("/api/service-items/user-cancel") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        dismissLoadingDialog();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errorMsg) ? App.getInstance().getString(R.string.request_error_again_tips) : errorMsg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Requests one page. The parameter shadows the field, and the subscription joins disposables.
     */
    public final void loadTasks(int page) {
        Disposable d = AppApi.getInstance().getTaskList(page, 0)
                .subscribe(new TaskListCallback(this),
                        new ApiErrorCallback("/api/service-items/user-grab-order") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                                // A failed load-more rolls page back, e.g. 4 to 3, so the same
                                // page is requested next time.
                                if (page > 1) {
                                    TaskFragment.this.page = page - 1;
                                }
                                mRecyclerView.setPullLoadMoreCompleted();
                            }
                        });

        disposables.add(d);
    }

    /**
     * Holds the fragment weakly and drops the response if the fragment is gone; load-more stays
     * enabled only while next is non-zero.
     */
    public static class TaskListCallback implements Consumer<TaskListBean> {
        public WeakReference<TaskFragment> fragmentRef;

        public TaskListCallback(TaskFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(TaskListBean result) throws Exception {
            if (null != fragmentRef && null != fragmentRef.get()) {
                TaskFragment fragment = fragmentRef.get();
                fragment.mRecyclerView.setPushRefreshEnable(result.getNext() != 0);
                appendTasks(fragment, result);
            }

        }
    }

    /**
     * On success, dismisses the loading dialog and reloads from page 1 so the order's new state
     * appears; does nothing if the fragment has been collected.
     */
    public static class CancelCallback implements Consumer<ResultObject> {
        public WeakReference<TaskFragment> fragmentRef;

        public CancelCallback(TaskFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ResultObject result) {
            if (null != fragmentRef && null != fragmentRef.get()) {
                TaskFragment fragment = fragmentRef.get();
                fragment.dismissLoadingDialog();
                fragment.onRefresh();
            }

        }
    }

    /**
     * Depends on page having been set before the request was sent.
     */
    public final void showTaskList(TaskListBean result) {
        if (page == 1) {
            taskAdapter.setNewData(result.getList());
        } else {
            taskAdapter.addData(result.getList());
        }
        mRecyclerView.setPullLoadMoreCompleted();
    }

    public static void appendTasks(TaskFragment fragment, TaskListBean result) {
        fragment.showTaskList(result);
    }

    /**
     * The listener is replaced on each show, so confirming cancels the order passed in this time
     * and not an earlier one.
     */
    public final void showCancelDialog(OrderInfoBean orderInfo) {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(getActivity());
        }
        cancelOrderDialog.setListener(new ConfirmListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onConfirm(int index) {
                cancelOrderById(TaskFragment.this, String.valueOf(orderInfo.getOrder_id()));
            }
        });

        // Status 1 shows a full-refund message; any other status shows the notice that cancelling
        // within two hours of the start costs 15% of the order amount.
        if (orderInfo.getService_status() == 1) {
            cancelOrderDialog.showContent("您确定要取消订单吗？如果取消，订单金额将原路返回到您的账户");
        }
        else {
            cancelOrderDialog.showContent("订单开始前2个小时可免费取消，2小时内取消将收取您订单金额15%作为补偿");
        }

        cancelOrderDialog.show();
    }

    public static void cancelOrderById(TaskFragment cfg, String orderId) {
        cfg.cancelOrder(orderId);
    }


    /**
     * Sets up the adapter, pull behaviour and click handling; runs once, after views are bound.
     */
    public final void initList() {
        taskAdapter = new TaskListAdapter();
        taskAdapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(taskAdapter);
        // Item clicks open details only for orders with service status 0 (open for grabbing, with
        // its applicants). The whole item goes to the detail screen as JSON under "task_item_info".
        taskAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        taskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskListBean.ListBean itemBean = (TaskListBean.ListBean) adapter.getData().get(position);
                // 进入任务详情
                if (itemBean.getOrder_info().getService_status() == 0) {
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("task_item_info", JSON.toJSONString(itemBean));
                    startActivity(intent);
                }

            }
        });
    }


    /**
     * First load once the activity is ready, using the current page.
     */
    @Override
    public void onActivityReady() {
        loadTasks(page);
    }
}
