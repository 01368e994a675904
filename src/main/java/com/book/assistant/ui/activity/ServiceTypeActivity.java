/*
 * Shows a paged list of service offers for one service type, location and city, all read from the
 * launching intent, and opens the user's detail screen when a row is tapped. onCreate reads the
 * extras and calls initView, which prepares the PullLoadMoreRecyclerView and starts a first-page
 * load. Pull-to-refresh resets the page to 1, load-more raises it, and both end in
 * requestServiceList. The page field is shared state: showServiceList uses it to decide between
 * replacing and appending, and the error path rolls it back.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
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
import com.book.assistant.adapter.HomeUserAdapter;
import com.book.assistant.bean.HomeServiceBean;
import com.book.assistant.bean.MainHomeBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class ServiceTypeActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.rv_home_user)
    public PullLoadMoreRecyclerView rvHomeUser;
    /**
     * Created in setupRecyclerView; showServiceList writes into it, so setupRecyclerView must run
     * before the first request.
     */
    public HomeUserAdapter adapter;
    /**
     * 1-based page number sent with each request; onLoadMore raises it before requesting,
     * reloadFirstPage resets it to 1, and a failed later page lowers it again.
     */
    public int page = 1;
    /**
     * These empty defaults only hold when there is no intent; onCreate replaces them with
     * getStringExtra results, which are null for absent extras.
     */
    public String latitude = "";
    public String longitude = "";
    public int serviceType = 0;
    public String city = "";

    /**
     * 初始化View
     */
    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        // The adapter must exist before autoRefresh starts a request whose result is written into
        // it.
        setupRecyclerView();
        autoRefresh();
    }

    public final void autoRefresh() {
        // Shows the refresh indicator for this load started from code; setPullLoadMoreCompleted
        // clears it on both success and error.
        rvHomeUser.setRefreshing(true);
        reloadFirstPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_type);
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        if (intent != null) {
            latitude = intent.getStringExtra("request_need_latitude");
            longitude = intent.getStringExtra("request_need_longitude");
            // Defaults to 0 when the extra is missing.
            serviceType = intent.getIntExtra("request_need_service_type", 0);
            city = intent.getStringExtra("request_need_select_city");
            final String serviceName = intent.getStringExtra("request_need_service_name");
            // The title keeps its layout text unless a non-empty service name was passed.
            if (!TextUtils.isEmpty(serviceName)) {
                mTxtTitle.setText(serviceName);
            }
        }
        initView();
    }

    @OnClick({R.id.iv_image})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_image) {
            onBackPressed();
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

    /**
     * Success handler for a page request. It holds the activity through a WeakReference, so the
     * pending subscription keeps no strong reference to it; if the activity has been collected,
     * the response is dropped.
     */
    public static class PageConsumer implements Consumer<MainHomeBean> {
        public WeakReference<ServiceTypeActivity> activityRef;

        public PageConsumer(ServiceTypeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(MainHomeBean data) {
            if (activityRef != null && activityRef.get() != null) {
                ServiceTypeActivity mActivity = activityRef.get();
                // Load-more stays enabled only while the response reports a non-zero next value,
                // so a next of 0 ends paging.
                mActivity.rvHomeUser.setPushRefreshEnable(data.getNext() != 0);
                mActivity.showServiceList(data.getList());
            }
        }
    }

    public final void requestServiceList() {
        // Requests the page in the page field for the current type, coordinates and city, with an
        // empty last argument; the subscription goes into the inherited disposables collection.
        final Disposable d = AppApi.getInstance().getHomeList(page,
                serviceType, latitude, longitude, city, "")
                .map(data -> data)
                .subscribe(new PageConsumer(this), new ApiErrorCallback("/api/service-items/home-list") {

                    // Undoes the increment made by onLoadMore when a later page fails. For
                    // example, if page 3 fails the page goes back to 2, so the next load-more asks
                    // for 3 again. A failed first page only stops the indicators.
                    private void finishLoading() {
                        if (page != 1) {
                            page--;
                            rvHomeUser.loadMoreFailed();
                        }
                        rvHomeUser.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                        // The indicators are stopped 1500 ms after the error toast, not at once.
                        rvHomeUser.postDelayed(this::finishLoading, 1500L);
                    }
                });
        disposables.add(d);
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so requestServiceList asks for the next page; the error path
        // lowers it again on failure.
        ++page;
        requestServiceList();
    }

    /**
     * 重新取得第一页
     */
    public void reloadFirstPage() {
        // Resetting to 1 makes showServiceList replace the list instead of appending to it.
        page = 1;
        requestServiceList();
    }

    public final void setupRecyclerView() {
        rvHomeUser.setRefreshing(true);
        rvHomeUser.setPullRefreshEnable(true);
        rvHomeUser.setOnPullLoadMoreListener(this);
        rvHomeUser.setLinearLayout();
        adapter = new HomeUserAdapter(this);
        rvHomeUser.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, rvHomeUser);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's user_info supplies the avatar, nickname and id passed to the
                // detail screen.
                final HomeServiceBean item = (HomeServiceBean) adapter.getData().get(position);
                NewDetailActivity.start(ServiceTypeActivity.this, item.getUser_info().getAvatar(),
                        item.getUser_info().getNickname(), item.getUser_info().getId());
            }
        });
    }

    /**
     * 显示服务列表数据
     *
     * @param list 服务列表
     */
    public void showServiceList(List<HomeServiceBean> list) {
        // Page 1 replaces the adapter contents; later pages are first filtered against the rows
        // already shown and then appended.
        if (page == 1) {
            // 加载第一页
            adapter.setNewData(list);
        } else {
            // Changes the incoming list in place, so addData appends only users not already
            // present.
            removeDuplicates(adapter.getData(), list);
            adapter.addData(list);
        }
        rvHomeUser.setPullLoadMoreCompleted();
    }

    /**
     * 去掉重复项
     *
     * @param oldList 已有数据
     * @param newList 新数据
     */
    public final void removeDuplicates(List<HomeServiceBean> oldList, List<HomeServiceBean> newList) {
        // For each existing row, scans the new list and removes every entry with that row's user
        // id. begin only advances when nothing is removed, because remove shifts the next element
        // into the same index. Example: existing ids [3, 5] and new ids [5, 7, 3] leave [5, 7]
        // after the first pass and [7] after the second. Existing rows without user_info remove
        // nothing.
        for (int i = 0; i < oldList.size(); i++) {
            int begin = 0;
            while (begin < newList.size()) {
                final UserInfo userInfo = oldList.get(i).getUser_info();
                if (userInfo == null) {
                    begin++;
                    continue;
                }
                if (userInfo.getId() == newList.get(begin).getUser_info().getId()) {
                    newList.remove(begin);
                } else {
                    begin++;
                }
            }
        }
    }
}
