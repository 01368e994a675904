/*
 * Lets the user search assistants by nickname or ID and keeps a list of recent search keywords.
 * Tapping search or a history entry calls startRefresh, then reloadFirstPage, then
 * requestHomeList. requestHomeList records the keyword (first page only), stores the history as
 * JSON in KvStore under "search_server_history", and asks AppApi for one page of results for the
 * current location and city. Results reach showHomeList through HomeListConsumer. showHomeList
 * replaces the list on page 1 and appends de-duplicated rows on later pages. pageNumber is shared
 * by the refresh, load-more and error paths, and the text watcher switches between the history
 * panel and the results.
 */
package com.book.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.HomeUserAdapter;
import com.book.assistant.adapter.SearchUserHistoryAdapter;
import com.book.assistant.bean.HomeServiceBean;
import com.book.assistant.bean.MainHomeBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.ClearEditText;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.database.AppDatabaseManager;
import api.AppApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.support.ToastHelper;
import app.support.KvStore;

/**
 * 搜索助理页面：按昵称或ID搜索助理，并保存搜索历史
 */
public class SearchServerActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Views are filled in by ButterKnife.bind in onCreate through the generated binding class, so
     * none of them can be used before that call.
     */
    @BindView(R.id.iv_image)
    public ImageView       mIvImage;
    @BindView(R.id.txt_title)
    public TextView        mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView        btnRight;
    @BindView(R.id.et_search)
    public ClearEditText   etSearch;
    @BindView(R.id.ll_history)
    public LinearLayout    llHistory;
    @BindView(R.id.rv_search_history)
    public RecyclerView    rvSearchHistory;
    @BindView(R.id.rv_home_user)
    public PullLoadMoreRecyclerView  rvHomeUser;
    public   HomeUserAdapter homeUserAdapter;
    public   SearchUserHistoryAdapter historyAdapter;
    /**
     * One-based page counter; page 1 means the results are replaced and the keyword is recorded in
     * history.
     */
    public int pageNumber = 1;
    /**
     * Most recent keyword first, capped at 10 entries both when loaded and when a keyword is
     * added.
     */
    public List<String> historyList;
    /**
     * Set from the "current_city" extra; requestHomeList replaces an empty or "0" value with a
     * default city before each request.
     */
    public String cityName = "";

    /**
     * Dereferences bound views, so it must run after ButterKnife.bind; onCreate calls it before
     * the text watcher is added, because the watcher reads historyList and historyAdapter.
     */
    public final void initView() {
        mTxtTitle.setText("搜索助理");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        historyAdapter = new SearchUserHistoryAdapter();
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getData().get(position);
                // Setting the text fires the text watcher, which hides the history panel for a
                // non-empty keyword before the search starts here.
                etSearch.setText(item);
                if (TextUtils.isEmpty(item))
                    return;
                llHistory.setVisibility(View.GONE);
                startRefresh();
                hideSoftKeyboard();
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_delete_history:
                        // The row is removed from the adapter and the keyword from historyList,
                        // and the JSON is rewritten so the deletion survives a restart.
                        historyAdapter.remove(position);
                        if (historyList.contains(item)) {
                            historyList.remove(item);
                        }
                        // Hides the panel once the last entry is deleted, so no empty header is
                        // left on screen.
                        if (historyList.size() == 0) {
                            llHistory.setVisibility(View.GONE);
                        }
                        KvStore.putString("search_server_history", JSON.toJSONString(historyList));
                        break;
                }
            }
        });
        rvSearchHistory.setLayoutManager(layoutManager);
        rvSearchHistory.setAdapter(historyAdapter);
        historyList = JSON.parseArray(KvStore.getString("search_server_history"), String.class);
        // An empty list is substituted when nothing usable is stored, so every later handler can
        // use historyList without a null check.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        if (historyList != null && historyList.size() > 0) {
            // For example, 12 stored keywords leave only the first 10, the most recent ones.
            if (historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
            }
            llHistory.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(historyList);
        } else {
            llHistory.setVisibility(View.GONE);
        }

        // Pulling down calls onRefresh and reaching the end calls onLoadMore; load-more is
        // switched on or off later from each response.
        rvHomeUser.setPullRefreshEnable(true);
        rvHomeUser.setOnPullLoadMoreListener(this);
        rvHomeUser.setLinearLayout();
        homeUserAdapter = new HomeUserAdapter(this);
        homeUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final HomeServiceBean serviceItem = (HomeServiceBean) adapter.getData().get(position);

                // Opens the detail screen for the tapped assistant; the reserve button below opens
                // the same screen with an extra true flag.
                NewDetailActivity.start(SearchServerActivity.this,
                        serviceItem.getUser_info().getAvatar(), serviceItem.getUser_info().getNickname(), serviceItem.getUser_info().getId());

            }
        });
        homeUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final HomeServiceBean serviceItem = (HomeServiceBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_reserve:
                        NewDetailActivity.start(SearchServerActivity.this,
                                serviceItem.getUser_info().getAvatar(), serviceItem.getUser_info().getNickname(), serviceItem.getUser_info().getId(), true);
                        break;
                }
            }
        });
        homeUserAdapter.setPreLoadNumber(10);
        // Shown when the adapter has no rows, for example after a search that matches nothing.
        homeUserAdapter.setEmptyView(R.layout.item_nodata_tips, rvHomeUser);
        rvHomeUser.setAdapter(homeUserAdapter);
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {

        // The page is advanced before the request; on failure the error handler steps it back, so
        // a retry asks for the same page (a failed page 3 returns the counter to 2).
        pageNumber ++;

        requestHomeList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_server);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            // The extra may be absent; requestHomeList handles an empty city by falling back to a
            // default.
            cityName = intent.getStringExtra("current_city");
        }
        initView();
        addSearchTextWatcher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // reload the list from the first page
    public void reloadFirstPage() {
        pageNumber  = 1;
        requestHomeList();
    }

    @OnClick({R.id.iv_image, R.id.tv_search, R.id.tv_delete_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_delete_all:
                // Clears memory, storage and the adapter together, so the panel stays hidden until
                // a new search is made.
                historyList.clear();
                KvStore.putString("search_server_history", JSON.toJSONString(historyList));
                historyAdapter.setNewData(historyList);
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                String searchKeyword = etSearch.getText().toString().trim();
                // A blank or whitespace-only keyword only shows a toast and sends no request.
                if (TextUtils.isEmpty(searchKeyword)) {
                    ToastHelper.showCenterToast(SearchServerActivity.this, "请输入助理昵称或ID");
                } else {
                    llHistory.setVisibility(View.GONE);
                    startRefresh();
                    hideSoftKeyboard();
                }
                break;
        }
    }

    /**
     * hide soft inputmethod keyboard panel
     */
    public final void hideSoftKeyboard() {
        // peekDecorView can return null when the window has no decor yet, in which case there is
        // no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (null != view) {
            InputMethodManager inputmanger = (InputMethodManager)
                    getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 查找首页用户-助理列表接口
     *
     * get the latest home user list
     */
    public final void requestHomeList() {
        // 经纬度
        String latitude = AppApi.latitude;
        String longitude = AppApi.longitude;
        // Empty or "0" city names fall back to the default so the request always carries a city.
        if (TextUtils.isEmpty(cityName) || cityName.equals("0")) {
            cityName = "深圳市";
        }
        final String searchKeyword = etSearch.getText().toString().trim();

        // remove same local history, insert the new search key to position 0, keep at most 10 and resave the list to pref
        if (pageNumber == 1 && !TextUtils.isEmpty(searchKeyword)) {
            if (historyList.contains(searchKeyword)) {
                historyList.remove(searchKeyword);
            }
            historyList.add(0, searchKeyword);
            // The newest keyword pushes the oldest out once there are more than 10; for 11 entries
            // the last one is dropped.
            if (historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
                historyAdapter.setNewData(historyList);
            }
            KvStore.putString("search_server_history", JSON.toJSONString(historyList));
        }
        // Results go through an identity map to HomeListConsumer, and failures go to the
        // ApiErrorCallback defined inline, which is tagged with the endpoint path.
        Disposable disposable = AppApi.getInstance().getHomeList(pageNumber, 0, latitude, longitude, cityName, searchKeyword)
                .map(data -> passThrough(data))
                .subscribe(new HomeListConsumer(this), new ApiErrorCallback("/api/service-items/home-list") {
            // Rolls back a failed load-more page and marks it failed; a failed first page only
            // stops the refresh spinner.
            private void finishLoading() {
                if (pageNumber != 1) {
                    pageNumber = pageNumber - 1;
                    rvHomeUser.loadMoreFailed();
                }
                rvHomeUser.setPullLoadMoreCompleted();
            }
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                ToastHelper.showCenterToast(App.getInstance(), exception.getMessage());
                // Leaves the spinner visible for 1500 ms after the error toast before the list is
                // reset.
                rvHomeUser.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishLoading();
                    }
                }, 1500L);
            }
        });
        // Tracked in the inherited disposables collection together with the activity's other
        // requests.
        disposables.add(disposable);
    }

    /** start refresh controls and data */
    public final void startRefresh() {
        // Shows the refresh spinner at once, since reloadFirstPage alone starts the request
        // without any visual feedback.
        rvHomeUser.setRefreshing(true);
        reloadFirstPage();
    }

    /**
     * Hands the loaded home list to the activity while it is still alive.
     */
    public static class HomeListConsumer implements Consumer<MainHomeBean> {
        public WeakReference<SearchServerActivity> activityRef;
        public HomeListConsumer(SearchServerActivity activity) {
            activityRef = new WeakReference<SearchServerActivity>(activity);
        }

        @Override
        public void accept(MainHomeBean result) {
            if (null != activityRef && null != activityRef.get()) {
                SearchServerActivity context = activityRef.get();
                // A nonzero next value means more pages exist, so load-more stays enabled; zero
                // turns it off.
                context.rvHomeUser.setPushRefreshEnable(result.getNext() != 0);
                context.showHomeList(result.getList());
            }
        }
    }

    /**
     * Page 1 replaces the rows; later pages first drop assistants already shown, then append. The
     * full adapter list is saved to the database each time, and the pull or load spinner is
     * stopped.
     */
    public void showHomeList(List<HomeServiceBean> musers) {
        if (pageNumber == 1) {
            rvHomeUser.setVisibility(View.VISIBLE);
            homeUserAdapter.setNewData(musers);
        } else {
            removeExistingUsers(homeUserAdapter.getData(), musers);
            homeUserAdapter.addData(musers);
        }
        AppDatabaseManager.getInstance().saveHomeServices(homeUserAdapter.getData());
        rvHomeUser.setPullLoadMoreCompleted();
    }

    /**
     * Identity function used as the map step, so the stream passes each MainHomeBean through
     * unchanged.
     */
    public static MainHomeBean passThrough(MainHomeBean home) throws Exception {
        return home;
    }

    /**
     * Removes from musers, in place, every row whose user id matches an existing row. j advances
     * only when nothing was removed, because removal shifts the next row into slot j. For example,
     * existing id 5 with incoming ids [5, 7, 5] leaves [7]. Existing rows with no user info are
     * skipped.
     */
    public final void removeExistingUsers(List<HomeServiceBean> existings, List<HomeServiceBean> musers) {
        for (int i = 0; i < existings.size(); i++) {
            for (int j = 0; j < musers.size(); ) {
                UserInfo existed = existings.get(i).getUser_info();
                if (existed != null && existings.get(i).getUser_info().getId() == musers.get(j).getUser_info().getId()) {
                    musers.remove(j);
                } else {
                    ++j;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the default back handling.
        this.finish();
    }

    /**
     * 监听输入框文本变化
     */
    public final void addSearchTextWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchKeyword = s.toString().trim();
                // A cleared box shows the history (if any) and hides the results; typing only
                // hides the history, and the results change only when a search runs.
                if (TextUtils.isEmpty(searchKeyword)) {
                    if (historyList != null && historyList.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                        historyAdapter.setNewData(historyList);
                    } else {
                        llHistory.setVisibility(View.GONE);
                    }
                    rvHomeUser.setVisibility(View.GONE);
                }else{
                    llHistory.setVisibility(View.GONE);
                }
            }
        });
    }

}
