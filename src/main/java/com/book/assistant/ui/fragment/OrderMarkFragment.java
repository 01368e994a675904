/*
 * Shows a paged list of the user's order reviews in a pull-to-refresh, load-more list. From it the
 * user can open a reviewer's detail page, switch a review's anonymity, or delete a review after
 * confirming in a dialog. Each network call goes through AppApi, and its result goes to a static
 * consumer that holds the fragment only weakly, so a response arriving after the fragment is gone
 * is dropped. The `page` field is shared state: refresh resets it to 1, load-more increments it
 * before requesting, a failed request steps it back, and onCommentsLoaded uses it to choose
 * between replacing and appending rows. Anonymity and delete results patch the adapter at the
 * clicked position instead of reloading the list.
 */
package com.book.assistant.ui.fragment;

import android.content.Intent;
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
import com.book.assistant.adapter.OrderMarkAdapter;
import com.book.assistant.bean.OrderMarkBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.NewDetailActivity;
import com.book.assistant.ui.dialog.CommonDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import app.support.ToastHelper;

import callback.ApiErrorCallback;

import listener.ConfirmListener;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 订单评价列表
 */
public class OrderMarkFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Bundle key under which newInstance stores the type; createContentView reads it back with 0
     * as the default when absent.
     */
    public static String ARG_TYPE_KEY = "ARG_TYPE";
    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;
    public View rootView;
    public int type;
    /**
     * 1-based number of the page last requested.
     */
    public int page = 1;
    public OrderMarkAdapter adapter;
    /**
     * Created on the first delete and reused afterwards, with a new listener set on each use.
     */
    public CommonDialog commonDialog;

    public OrderMarkFragment() {
    }

    /**
     * Passes the type through fragment arguments rather than constructor fields, so it is read
     * back from the Bundle when the view is built.
     */
    public static OrderMarkFragment newInstance(int type) {
        OrderMarkFragment fragment = new OrderMarkFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    public final void initViews() {
        adapter = new OrderMarkAdapter(getActivity());
        // The empty-state layout appears whenever the adapter has no rows.
        adapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        mRecyclerView.setLinearLayout();
        // Shows the refresh indicator for the first load started by onActivityReady;
        // setPullLoadMoreCompleted clears it whether that load succeeds or fails.
        mRecyclerView.setRefreshing(true);
        // Load-more starts enabled; CommentListConsumer then turns it on or off from each
        // response's next value.
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // OrderMarkFragment.this is needed because the callback's own adapter parameter
                // hides the field of that name.
                OrderMarkBean.ListBean listBean = OrderMarkFragment.this.adapter.getData().get(position);
                NewDetailActivity.start(getActivity(), listBean.getUser_info().getAvatar(), listBean.getUser_info().getNickname(), listBean.getOrder_info().getServer_uid());
            }
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderMarkBean.ListBean listBean = OrderMarkFragment.this.adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_anonymous://匿名处理
                    // Requests the opposite of the current flag: a review with is_anonymous 1 is
                    // sent 0, and one with 0 or any other value is sent 1.
                    int anonymousType = listBean.getComment_info().getIs_anonymous() == 1 ? 0 : 1;
                    // The click position is passed on so AnonymousUpdateConsumer can patch that
                    // row when the response arrives.
                    updateAnonymous(String.valueOf(listBean.getComment_info().getId()), position, anonymousType);
                    break;
                case R.id.tv_delete://删除该评价
                    showDeleteDialog(listBean.getComment_info().getId(), position);
                    break;
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; if it fails, the error handler in loadComments steps it
        // back, e.g. from 3 to 2, so the next pull asks for the same page again.
        page++;
        loadComments(page);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflation, binding and initViews run once per fragment instance, and the cached view is
        // returned on later calls, so listeners are not attached twice.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_order_mark, null);
            ButterKnife.bind(this, rootView);
            type = getArguments().getInt(ARG_TYPE_KEY, 0);
            initViews();
        }
        return rootView;
    }


    @Override
    public void onActivityReady() {
        loadComments(page);
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes onCommentsLoaded replace the list rather than append to it.
        page = 1;
        loadComments(page);
    }

    public final void deleteComment(String cid, int position) {
        // Dismissed either by DeleteCommentConsumer on success or by the error callback below.
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance()
                .deleteComment(cid)
                .subscribe(new DeleteCommentConsumer(this, position), new ApiErrorCallback("/api/service-items/comment-del") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String msg = exception.getMessage();
                        dismissLoadingDialog();
                        // Falls back to the generic retry message when the exception carries no
                        // text.
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ? App.getInstance().getString(R.string.request_error_again_tips) : msg);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The parameter hides the page field: the success path reads the field in onCommentsLoaded,
     * while the error path computes its rollback from this parameter.
     */
    public final void loadComments(int page) {
        Disposable disposable = AppApi.getInstance()
                .getCommentList(page)
                .subscribe(new CommentListConsumer(this)
                        , new ApiErrorCallback("/api/service-items/user-comment-list") {
                            @Override
                            public void onError(ForestException ex) {
                                ToastHelper.showCenterToast(App.getInstance(), ex.getMessage());
                                // A failed first page leaves page at 1; a failed page n sets the
                                // field to n-1.
                                if (page > 1) {
                                    OrderMarkFragment.this.page = page - 1;
                                }
                                // Ends the refresh or load-more indicator so the list can be
                                // pulled again.
                                mRecyclerView.setPullLoadMoreCompleted();

                            }
                        });
        disposables.add(disposable);
    }

    /**
     * anonymousType is the new value to store, already flipped by the click handler.
     */
    public final void updateAnonymous(String cid, int position, int anonymousType) {
        showLoadingDialog("");
        Disposable disposable = AppApi.getInstance()
                .setCommentAnonymous(cid, anonymousType)
                .subscribe(new AnonymousUpdateConsumer(this, position, anonymousType)
                        , new ApiErrorCallback("/api/service-items/comment-del") {
                            @Override
                            public void onError(ForestException exception) {
                                exception.printStackTrace();
                                String msg = exception.getMessage();
                                dismissLoadingDialog();
                                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ? App.getInstance().getString(R.string.request_error_again_tips) : msg);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Decides by the field: a response while page is 1 replaces the rows, and page 2 appends its
     * items after those of page 1.
     */
    public final void onCommentsLoaded(OrderMarkBean bean) {
        if (page == 1) {
            adapter.setNewData(bean.getList());
        } else {
            adapter.addData(bean.getList());
        }
        mRecyclerView.setPullLoadMoreCompleted();

    }

    /**
     * The listener is replaced on every call, so confirming deletes the review and position of the
     * latest click rather than an earlier one.
     */
    public final void showDeleteDialog(int cid, int position) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity());
        }
        commonDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int which) {
                deleteComment(String.valueOf(cid), position);
            }

            // Cancelling sends no request.
            @Override
            public void cancel() {

            }
        });
        commonDialog.showTitle("温馨提示");
        commonDialog.showContent("您确定要删除该订单评价吗?");
        commonDialog.setCancelText("我再想想");
        commonDialog.setConfirmText("确定");
        commonDialog.show();
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies a successful anonymity change locally by setting the row's flag to the requested
     * value and redrawing only that row.
     */
    public static class AnonymousUpdateConsumer implements Consumer<ResultObject> {
        /**
         * Weak, so a pending request does not keep the fragment alive; once it has been collected
         * the result is ignored.
         */
        public WeakReference<OrderMarkFragment> fragmentRef;
        public int position;
        public int anonymousType;

        public AnonymousUpdateConsumer(OrderMarkFragment fragment, int position, int anonymousType) {
            fragmentRef = new WeakReference<>(fragment);
            this.position = position;
            this.anonymousType = anonymousType;
        }

        @Override
        public void accept(ResultObject result) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                OrderMarkFragment fragment = fragmentRef.get();
                fragment.dismissLoadingDialog();
                // Writes the value that was requested; nothing is read from the server's result.
                fragment.adapter.getData().get(position).getComment_info().setIs_anonymous(anonymousType);
                fragment.adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * After the server confirms, closes the loading dialog and removes the deleted review's row by
     * its click-time position.
     */
    public static class DeleteCommentConsumer implements Consumer<ResultObject> {
        public WeakReference<OrderMarkFragment> fragmentRef;
        public int position;

        public DeleteCommentConsumer(OrderMarkFragment fragment, int position) {
            fragmentRef = new WeakReference<>(fragment);
            this.position = position;
        }

        @Override
        public void accept(ResultObject result) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                OrderMarkFragment fragment = fragmentRef.get();
                fragment.dismissLoadingDialog();
                fragment.adapter.remove(position);
            }
        }
    }

    public static class CommentListConsumer implements Consumer<OrderMarkBean> {
        public WeakReference<OrderMarkFragment> fragmentRef;

        public CommentListConsumer(OrderMarkFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(OrderMarkBean bean) throws Exception {
            if (fragmentRef != null && fragmentRef.get() != null) {
                OrderMarkFragment fragment = fragmentRef.get();
                // 还有下一页时才允许上拉加载
                fragment.mRecyclerView.setPushRefreshEnable(bean.getNext() != 0);
                // Load-more is set before the rows are added, so a page with next equal to 0 stops
                // further pulls right away.
                fragment.onCommentsLoaded(bean);
            }
        }
    }
}
