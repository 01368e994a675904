/*
 * Shows the user's favorites as a two-column grid that loads page by page from the favorite-list
 * API through FavoriteAdapter. The page field drives both the requests and how results are merged:
 * reloadFirstPage sets it to 1, onLoadMore increments it, a failed load-more steps it back, and
 * updateList replaces the data for page 1 but appends for later pages. Static callback classes
 * hold the activity weakly, so responses that arrive after it is gone are dropped. Removing a
 * favorite, either from an item's button or as reported back by the detail screen, deletes the row
 * and sets favoriteRemoved, which makes back navigation return RESULT_OK.
 */
package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.FavoriteAdapter;
import com.book.assistant.bean.CareAboutBean;
import com.book.assistant.bean.FavoriteBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.support.ToastHelper;
import app.support.KvStore;

public class FavoriteActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.plm_recycler)
    public PullLoadMoreRecyclerView mPlmRecycler;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    public FavoriteAdapter adapter;
    /**
     * Set when a row is removed, or when a delete succeeds for a row that is no longer listed;
     * onBackPressed turns it into RESULT_OK.
     */
    public boolean favoriteRemoved;

    public UserInfo userInfo;

    /**
     * One-based number of the page last requested; loadPage always sends the current value.
     */
    public int page = 1;
    public ImageView clickedImage;
    public CareAboutBean.ListBean selectedItem;
    /**
     * The detail screen reports back with is_cancel_favorite=1 and the position it was launched
     * with, and that row is then removed. Missing extras read as 0, so without a position extra
     * the first row is the one targeted.
     */
    public ActivityResultLauncher<Intent> favoriteResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult activityResult) {
                            if (activityResult != null) {
                                Intent data = activityResult.getData();
                                if (data != null && activityResult.getResultCode()
                                        == RESULT_OK) {
                                    int is_cancel_favorite = data.getIntExtra("is_cancel_favorite", 0);
                                    int favorite_item_position = data.getIntExtra("favorite_item_position", 0);
                                    if (is_cancel_favorite == 1)
                                        removeItem(favorite_item_position);
                                }

                            }
                        }
                    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);

        initView();

        bindAdapterListeners();
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    /**
     * Loads the logged-in user's record by the uid stored in KvStore (0 when absent), sets up the
     * grid and adapter, then requests page 1 with the refresh indicator already shown.
     */
    public final void initView() {
        mTxtTitle.setText("我的关注");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        mPlmRecycler.setRefreshing(true);
        // Load-more stays off until a response reports a next page (see
        // FavoriteListCallback.accept).
        mPlmRecycler.setPushRefreshEnable(false);
        mPlmRecycler.setOnPullLoadMoreListener(this);
        mPlmRecycler.setGridLayout(2);
        adapter = new FavoriteAdapter();
        mPlmRecycler.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);
        reloadFirstPage();
    }

    // Holds the activity weakly so a pending request does not leak it
    public static class FavoriteListCallback implements Consumer<CareAboutBean> {
        public WeakReference<FavoriteActivity> activityRef;

        public FavoriteListCallback(FavoriteActivity favoriteActivity) {
            activityRef = new WeakReference<>(favoriteActivity);
        }

        /**
         * Returns without doing anything if the activity has been collected. A getNext() of 0
         * means there are no further pages, so load-more is turned off.
         */
        @Override
        public void accept(CareAboutBean responseBody) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            //启用/禁用 加载更多
            activityRef.get().mPlmRecycler.setPushRefreshEnable(responseBody.getNext() != 0);
            //应用 list
            applyList(activityRef.get(), responseBody.getList());
        }
    }

    /**
     * Shared by initView and pull-to-refresh, so a refresh always replaces the list rather than
     * appending to it.
     */
    public final void reloadFirstPage() {
        page = 1;
        loadPage();
    }

    /**
     * Adds the subscription to the inherited disposables. Errors show the server message, or a
     * fallback string when it is empty.
     */
    public final void loadPage() {
        final Disposable dispose = AppApi.getInstance().getFavoriteList(page)
                .subscribe(new FavoriteListCallback(this), new ApiErrorCallback("/api/user/favorite-list") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(),
                                TextUtils.isEmpty(errorMsg) ? getString(R.string.get_list_error_try_again) : errorMsg);
                        // After 1.5 s a failed load-more is rolled back: for example, if page 3
                        // fails, page returns to 2 and the next onLoadMore asks for 3 again. A
                        // failed first page only stops the refresh indicator.
                        FavoriteActivity.this.mPlmRecycler.postDelayed(() -> {
                            if (FavoriteActivity.this.page != 1) {
                                FavoriteActivity.this.page--;
                                FavoriteActivity.this.mPlmRecycler.loadMoreFailed();
                            }
                            FavoriteActivity.this.mPlmRecycler.setPullLoadMoreCompleted();
                        }, 1500L);
                    }
                });
        disposables.add(dispose);
    }


    /**
     * Depends on page still holding the number of the page that was just received. Page 1 replaces
     * the adapter's data, so a refresh drops old rows; pages 2 and up are appended.
     */
    public final void updateList(List<CareAboutBean.ListBean> list) {
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        mPlmRecycler.setPullLoadMoreCompleted();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the error path in loadPage undoes it if the request
        // fails.
        page++;
        loadPage();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when something was removed, so the caller can tell whether its own
        // list changed.
        if (favoriteRemoved) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();

    }

    public static void applyList(FavoriteActivity favoriteActivity, List<CareAboutBean
            .ListBean> list) {
        favoriteActivity.updateList(list);
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }


    /**
     * Deletes by the item's user id, cast to int. Both the bean and its position are passed so the
     * callback can find the row even if the list has shifted in the meantime.
     */
    public final void cancelFavorite(CareAboutBean.ListBean bean, int position) {
        FavoriteDeleteCallback deleteCallback = new FavoriteDeleteCallback(this, position);
        deleteCallback.bean = bean;
        Disposable disposable = AppApi.getInstance().deleteFavorite((int) bean.getUser_info()
                .getId())
                .subscribe(deleteCallback, new ApiErrorCallback("/api/user/favorite-del") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showCenterToast(FavoriteActivity.this, e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public static class FavoriteDeleteCallback implements Consumer<FavoriteBean> {
        public int position;
        public CareAboutBean.ListBean bean;
        public WeakReference<FavoriteActivity> activityRef;

        public FavoriteDeleteCallback(FavoriteActivity favoriteActivity, int position) {
            this.position = position;
            this.activityRef = new WeakReference<>(favoriteActivity);
        }

        @Override
        public void accept(FavoriteBean responseBody) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            FavoriteActivity favoriteActivity = activityRef.get();
            ToastHelper.showCenterToast(App.getInstance(), favoriteActivity.getResources().getString(R.string.have_delete_favorite));
            // Finds the row by the bean itself, not the stored position, because earlier removals
            // or a refresh can shift rows. For example, if row 2 was removed first, a bean tapped
            // at position 4 now sits at 3. When the bean is gone (index -1), only the flag is set.
            int index = bean != null ? favoriteActivity.adapter.getData().indexOf(bean) : position;
            if (index >= 0) {
                removeItemAt(favoriteActivity, index);
            } else {
                favoriteActivity.favoriteRemoved = true;
            }
        }
    }

    public static void removeItemAt(FavoriteActivity favoriteActivity, int position) {
        favoriteActivity.removeItem(position);
    }

    /**
     * Marks a removal even when the index is out of range. Only the upper bound is checked before
     * removing.
     */
    public final void removeItem(int index) {
        favoriteRemoved = true;
        if (adapter != null && adapter.getData().size() > index) {
            adapter.remove(index);
        }
    }

    /**
     * The lambdas pass along the adapter's own arguments, while the handlers read rows from the
     * activity's adapter field.
     */
    public final void bindAdapterListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> handleItemChildClick(adapter, view, position));
    }


    /**
     * Only the iv_attention child starts an unfollow; other child clicks are ignored.
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_attention) {
            clickedImage = (ImageView) view;
            cancelFavorite((CareAboutBean.ListBean) this.adapter.getData().get(position), position);
        }
    }

    /**
     * Nothing is opened when no logged-in user record was found. An unverified user only gets a
     * toast, the user's own entry opens UserHomeActivity, and anyone else opens the detail screen
     * for a result carrying the row position.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedItem = (CareAboutBean.ListBean) this.adapter.getData().get(position);
        if (userInfo == null) {
            return;
        }
        UserInfo clickedUser = selectedItem.getUser_info();
        Object tag = view.getTag();
        if (tag != null && tag instanceof ImageView) {
            clickedImage = (ImageView) tag;
        }
        if (clickedUser.getVerify_status() != 1) {
            ToastHelper.showCenterToast(this, "该用户未设置详情信息~");
        } else if (clickedUser.getId() == KvStore.getLong("uid", 0L)) {
            startActivity(new Intent(this, UserHomeActivity.class));
        } else {
            Intent intent = new Intent(this, NewDetailActivity.class);
            intent.putExtra("url", clickedUser.getAvatar());
            intent.putExtra("name", clickedUser.getNickname());
            intent.putExtra("uid", clickedUser.getId());
            intent.putExtra("favorite_item_position", position);
            favoriteResultLauncher.launch(intent);
        }
    }
}
