/*
 * Shows the signed-in user's access records as a two-column paged list. A refresh resets page to 1
 * and a load-more advances it. Each page is requested from AppApi, and the reply goes through a
 * consumer that holds the activity weakly. That consumer enables load-more from the reply's next
 * flag, then replaces or appends the list. On error a toast is shown, and after 1.5 s a failed
 * load-more's page number is rolled back. Tapping an item opens the other user's detail page only
 * when that user is verified.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.AccessAdapter;
import com.book.assistant.bean.CareAboutBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import app.database.AppDatabaseManager;

import app.support.KvStore;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class MyAccessActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    public AccessAdapter adapter;
    /**
     * 1-based page index; onLoadMore raises it before requesting, and a failed load-more lowers it
     * again.
     */
    public int page = 1;
    /**
     * The current user is looked up by the stored uid, defaulting to 0; while it is null, item
     * taps do nothing.
     */
    public UserInfo userInfo;
    public CareAboutBean.ListBean selectInfo;

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_access);
        ButterKnife.bind(this);
        initView();
        bindItemClick();
    }

    public final void initView() {
        mTxtTitle.setText("我的足迹");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));

        // Shows the refresh indicator before the first request is sent.
        mPlmRecycler.setRefreshing(true);

        // Load-more stays off until a reply reports another page.
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.setGridLayout(2);
        adapter = new AccessAdapter();
        mPlmRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);
        refreshList();
    }

    public final void bindItemClick() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onAccessItemClick(baseQuickAdapter, view, i));
    }

    private void onAccessItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        selectInfo = (CareAboutBean.ListBean) adapter.getData().get(i);
        // selectInfo is recorded even when the tap is then ignored.
        if (userInfo == null) return;
        UserInfo info = selectInfo.getUser_info();
        // Only a verify_status of 1 opens the detail page; any other value shows a toast.
        if (info.getVerify_status() != 1) {
            ToastHelper.showCenterToast(this, "该用户未设置详情信息~");
            return;
        }
        NewDetailActivity.start(this, info.getAvatar(), info.getNickname(), info.getId());
    }

    @Override
    public void onLoadMore() {
        // The page is raised first so the request asks for the next page.
        page++;
        requestAccessList();
    }

    public final void showAccessList(List<CareAboutBean.ListBean> list) {
        // Page 1 replaces the adapter's data, and later pages append to it.
        if (page == 1) {
            adapter.setNewData(list);
        } else adapter.addData(list);
        mPlmRecycler.setPullLoadMoreCompleted();
    }

    public final void refreshList() {
        page = 1;
        requestAccessList();
    }

    public final void requestAccessList() {
        Disposable subscribe = AppApi.getInstance().getAccessList(page)
                .subscribe(new AccessListConsumer(this),
                        new ApiErrorCallback("/api/user/access-list") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                String message = e.getMessage();
                                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? getString(R.string.get_list_error_try_again) : message);
                                // After 1.5 s the load is marked failed. Example: if page 3 fails,
                                // page returns to 2, so the next load-more asks for 3 again. A
                                // failed page 1 only ends the refresh.
                                mPlmRecycler.postDelayed(this::onLoadFailed, 1500);
                            }

                            // Rolls back the page number after a failed load-more
                            private void onLoadFailed() {
                                if (page != 1) {
                                    page--;
                                    mPlmRecycler.loadMoreFailed();
                                }
                                mPlmRecycler.setPullLoadMoreCompleted();
                            }
                        });
        // The subscription is kept in disposables with the activity's other subscriptions.
        disposables.add(subscribe);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /**
     * Static and holding only a weak reference, so a pending reply does not keep the activity
     * alive. Replies that arrive after it has been collected are dropped.
     */
    public static class AccessListConsumer implements Consumer<CareAboutBean> {
        public WeakReference<MyAccessActivity> activityRef;

        public AccessListConsumer(MyAccessActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CareAboutBean careAboutBean) {
            if (activityRef != null && activityRef.get() != null) {
                // A next value of 0 means there are no more pages, so pulling up for more is
                // disabled.
                activityRef.get().mPlmRecycler.setPushRefreshEnable(careAboutBean.getNext() != 0);
                activityRef.get().showAccessList(careAboutBean.getList());
            }
        }
    }
}
