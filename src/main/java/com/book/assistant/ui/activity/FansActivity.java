/*
 * Shows the current user's fans in a two-column pull-to-refresh list, loaded one page at a time
 * from getFansList. The page field is shared state across the flow: refresh() resets it to 1,
 * onLoadMore() increments it, and the error path steps it back. ListCallback receives each page.
 * It turns load-more on or off and calls showList, which replaces the list on page 1 and appends
 * on any later page. Tapping an item opens the user's detail screen, but only if the local user
 * record was found and the tapped user's verify_status is 1.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.FansAdapter;
import com.book.assistant.bean.CareAboutBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import api.AppApi;

import app.database.AppDatabaseManager;
import app.support.KvStore;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class FansActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;

    public FansAdapter adapter;
    /**
     * This is the page of the next or current request. A value of 1 means the result replaces the
     * adapter data instead of being appended.
     */
    public int page = 1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Because the class is static and holds its activity only through a WeakReference, a pending
     * response does not keep the activity from being collected. If the activity is gone, the
     * result is dropped.
     */
    public static class ListCallback implements Consumer<CareAboutBean> {

        public WeakReference<FansActivity> activityRef;

        public ListCallback(FansActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CareAboutBean care) {
            if (activityRef != null && activityRef.get() != null) {
                // A next value of 0 turns off pull-up loading. Any other value keeps it on.
                activityRef.get().mPlmRecycler.setPushRefreshEnable(care.getNext() != 0);
                activityRef.get().showList(care.getList());
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent, and onError reverts it if the request
        // fails.
        page++;
        loadData();
    }

    @OnClick({R.id.iv_image})
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Example: with page 1 the adapter data is replaced, and with page 3 the items are added after
     * those already shown. In both cases the pull/load indicators are stopped afterward.
     */
    public final void showList(List<CareAboutBean.ListBean> list) {
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        mPlmRecycler.setPullLoadMoreCompleted();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public final void refresh() {
        page = 1;
        loadData();
    }

    /**
     * Requests the page currently held in the page field. The subscription is kept in disposables,
     * and ListCallback or onError handles the outcome.
     */
    public final void loadData() {
        Disposable disposable = AppApi.getInstance().getFansList(page).
                subscribe(new FansActivity.ListCallback(this), new ApiErrorCallback("/api/user/fans-list") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        final String error = exception.getMessage();
                        // If the exception has no message, the toast falls back to the
                        // get_list_error_try_again string.
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(error) ? getString(R.string.get_list_error_try_again) : error);
                        // After 1.5 s the indicators are reset. Example: if loading page 3 fails,
                        // page goes back to 2, so the next pull-up asks for page 3 again. A failed
                        // page-1 refresh leaves page at 1.
                        mPlmRecycler.postDelayed(() -> {
                            //出错时进行加载更多计数递减
                            if (page != 1) {
                                page--;
                                mPlmRecycler.loadMoreFailed();
                            }
                            mPlmRecycler.setPullLoadMoreCompleted();
                        }, 1500);
                    }
                });
        disposables.add(disposable);
    }

    public CareAboutBean.ListBean selectedBean;
    public UserInfo userInfo;

    /**
     * The selected item is saved in selectedBean first. The tap is then ignored if userInfo is
     * null, and users whose verify_status is not 1 get a toast instead of the detail screen.
     */
    public final void setupItemClick() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectedBean = (CareAboutBean.ListBean) this.adapter.getData().get(position);
            if (userInfo == null) return;
            UserInfo user_info = selectedBean.getUser_info();
            if (user_info.getVerify_status() != 1) {
                ToastHelper.showCenterToast(this, "该用户未设置详情信息~");
                return;
            }
            //跳转用户详情
            NewDetailActivity.start(this, user_info.getAvatar(), user_info.getNickname(), user_info.getId());
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        initView();
        setupItemClick();
    }

    /**
     * Load-more stays off until the first response reports a next page. The refreshing indicator
     * is shown up front, and refresh() at the end sends the first request for page 1.
     */
    public final void initView() {
        mTxtTitle.setText("我的粉丝");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The current user is read from the database by the uid kept in KvStore, or 0 if none is
        // stored. A miss leaves userInfo null, which turns off item clicks.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        mPlmRecycler.setRefreshing(true);
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.setGridLayout(2);
        adapter = new FansAdapter();
        mPlmRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);
        refresh();
    }
}
