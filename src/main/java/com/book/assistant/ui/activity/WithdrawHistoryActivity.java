/*
 * Shows a paged list of income records fetched from the order-income-list endpoint, with
 * pull-to-refresh and load-more. The page field tracks the last page requested: refresh resets it
 * to 1, load-more increments it, and a failed load-more rolls it back. Results arrive through
 * IncomeConsumer, which holds the activity weakly. showIncome then replaces the list when page is
 * 1 and appends for any later page.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.WithdrawHistoryAdapter;
import com.book.assistant.bean.IncomeBean;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import java.lang.ref.WeakReference;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.support.ToastHelper;

/**
 * 提现历史
 */

public class WithdrawHistoryActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;

    /**
     * A 1-based page number. The loaders change it, and showIncome reads it to choose between
     * replacing and appending rows.
     */
    public int page = 1;

    public WithdrawHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        setupAdapter();
        loadIncomeList(page);
    }

    public final void setupAdapter() {
        adapter = new WithdrawHistoryAdapter();
        // The no-data layout appears whenever the adapter holds no rows, for example after page 1
        // comes back empty.
        adapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);

        mRecyclerView.setLinearLayout();
        // Shows the refresh indicator while the first load runs. Both success and error call
        // setPullLoadMoreCompleted to stop it.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });

    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, so the response replaces the whole list instead of
        // appending to it.
        page = 1;
        loadIncomeList(page);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; if the request fails, the error callback
        // decrements it again.
        page++;
        loadIncomeList(page);
    }

    @OnClick({R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public final void loadIncomeList(int current) {
        Disposable dis = AppApi.getInstance().getIncomeList(current, 4, 0, 0, 0).subscribe(new IncomeConsumer(this),
                new ApiErrorCallback("/api/user/order-income-list") {
                    @Override
                    public void onError(ForestException exception) {
                        ToastHelper.showCenterToast(App.getInstance(), exception.getMessage());
                        // Only a failed page above 1 is rolled back. For example, a failure on
                        // page 3 resets page to 2, so the next load-more asks for page 3 again.
                        // The indicator stops in either case.
                        if (current > 1) {
                            page = current - 1;
                        }
                        mRecyclerView.setPullLoadMoreCompleted();
                    }
                });
        disposables.add(dis);
    }

    public static class IncomeConsumer implements Consumer<IncomeBean> {

        /**
         * A weak reference keeps a pending response from holding a finished activity. If the
         * activity has been collected, the result is dropped.
         */
        public WeakReference<WithdrawHistoryActivity> activityRef;

        public IncomeConsumer(WithdrawHistoryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(IncomeBean incomeBean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                WithdrawHistoryActivity activity = activityRef.get();
                // Load-more stays enabled only while the response's next value is non-zero.
                activity.mRecyclerView.setPushRefreshEnable(incomeBean.getNext() != 0);
                bindData(activity, incomeBean);
            }
        }
    }

    public static void bindData(WithdrawHistoryActivity activity, IncomeBean incomeBean) {
        activity.showIncome(incomeBean);
    }

    public final void showIncome(IncomeBean incomeBean) {
        // Page 1 replaces the adapter's data and later pages append to it, so a refresh clears the
        // rows loaded earlier.
        if (page == 1) {
            adapter.setNewData(incomeBean.getList());
        } else {
            adapter.addData(incomeBean.getList());
        }
        mRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
