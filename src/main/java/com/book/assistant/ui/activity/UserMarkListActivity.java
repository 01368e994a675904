/*
 * Shows a paged list of comments about one user under a score summary passed in through the
 * Intent. onCreate reads the user id, comment count and four integer scores. initView shows each
 * score halved to one decimal beside star views, then starts loading page 1. loadComments requests
 * the current page. Results reach showComments through CommentsConsumer, which holds the activity
 * weakly, and errors show a toast and roll the page back. page is shared state: refresh sets it to
 * 1, load-more raises it before requesting, and showComments replaces the list on page 1 and
 * appends de-duplicated items otherwise.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.UserMarkAdapter;
import com.book.assistant.bean.UserMarkBean;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import api.AppApi;

import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class UserMarkListActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;

    @BindView(R.id.rv_user_mark)
    public PullLoadMoreRecyclerView rvUserMark;

    /**
     * Scores arrive as integers on twice the displayed scale; initView halves them for text and
     * passes them unchanged to the star views.
     */
    public long markUserId;
    public int averageScore;
    public int commentCount;
    public int satisfiedScore;
    public int attitudeScore;
    public int skillScore;

    public UserMarkAdapter adapter;
    /**
     * 1-based page number of the request in flight or last loaded.
     */
    public int page = 1;

    @BindView(R.id.tv_mark_score)
    public TextView tvMarkScore;
    @BindView(R.id.tv_comment_amount)
    public TextView tvCommentAmount;
    @BindView(R.id.tv_mark_score1)
    public TextView tvMarkScore1;
    @BindView(R.id.starView1)
    public StarView starView1;
    @BindView(R.id.tv_mark_score2)
    public TextView tvMarkScore2;
    @BindView(R.id.starView2)
    public StarView starView2;
    @BindView(R.id.tv_mark_score3)
    public TextView tvMarkScore3;
    @BindView(R.id.starView3)
    public StarView starView3;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_user_mark_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0, so the id and all scores are 0 when the caller sends
            // none.
            markUserId = intent.getLongExtra("mark_user_id", 0);
            commentCount = intent.getIntExtra("user_mark_count", 0);
            averageScore = intent.getIntExtra("user_mark_average", 0);
            satisfiedScore = intent.getIntExtra("user_mark_satisfied", 0);
            attitudeScore = intent.getIntExtra("user_mark_attitude", 0);
            skillScore = intent.getIntExtra("user_mark_skill", 0);
        }

        mTxtTitle.setText("评价列表");
        initView();
    }

    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        setupRecyclerView();

        // Halved with scale 1 and HALF_UP. Since an integer halved ends in .0 or .5, no rounding
        // actually happens: 7 gives 3.5 and 8 gives 4.0.
        BigDecimal totalScore = new BigDecimal(String.valueOf(averageScore));
        BigDecimal twoDecimal = new BigDecimal("2");
        BigDecimal markScore = totalScore.divide(twoDecimal, 1, RoundingMode.HALF_UP);
        // Concatenation uses BigDecimal's toString, so the text always has one decimal, e.g.
        // "4.0".
        tvMarkScore.setText(markScore + "");
        tvCommentAmount.setText(String.format(getString(R.string.comment_amount_tips), String.valueOf(commentCount)));

        BigDecimal score1 = new BigDecimal(String.valueOf(satisfiedScore));
        BigDecimal score1Decimal = score1.divide(twoDecimal, 1, RoundingMode.HALF_UP);
        tvMarkScore1.setText(score1Decimal + "");
        // The star view gets the raw, unhalved score, unlike the text beside it.
        starView1.setRate(satisfiedScore);

        BigDecimal score2 = new BigDecimal(String.valueOf(attitudeScore));
        BigDecimal score2Decimal = score2.divide(twoDecimal, 1, RoundingMode.HALF_UP);
        tvMarkScore2.setText(score2Decimal + "");
        starView2.setRate(attitudeScore);

        BigDecimal score3 = new BigDecimal(String.valueOf(skillScore));
        BigDecimal score3Decimal = score3.divide(twoDecimal, 1, RoundingMode.HALF_UP);
        tvMarkScore3.setText(score3Decimal + "");
        starView3.setRate(skillScore);

        refreshList();
    }

    public final void refreshList() {
        // Shows the refresh indicator for the first load; setPullLoadMoreCompleted in showComments
        // or the error path stops it.
        rvUserMark.setRefreshing(true);
        reloadFirstPage();
    }

    public void reloadFirstPage() {
        page = 1;
        loadComments();
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_image) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void loadComments() {
        // The consumer receives the page on success; ApiErrorCallback is given the request path
        // and delivers failures to onError.
        Disposable disposable = AppApi.getInstance().getUserMarkList(page, markUserId).subscribe(new CommentsConsumer(this), new ApiErrorCallback("/api/service-items/server-comment-list") {
            @Override public void onError(ForestException e) {
                e.printStackTrace();
                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                // The list is reset 1500 ms after the toast, and page is corrected only then.
                rvUserMark.postDelayed(() -> finishLoading(), 1500);
            }

            private void finishLoading() {
                // A failed later page undoes the page++ from onLoadMore, so the next load-more
                // asks for the same page again. For page 1 nothing is decremented.
                if (page != 1) {
                    page--;
                    rvUserMark.loadMoreFailed();
                }
                rvUserMark.setPullLoadMoreCompleted();
            }
        });
        // Registered with the activity's disposables so the request can be disposed along with the
        // other subscriptions.
        disposables.add(disposable);
    }

    public final void setupRecyclerView() {
        rvUserMark.setRefreshing(false);
        rvUserMark.setPullRefreshEnable(true);
        rvUserMark.setOnPullLoadMoreListener(this);
        rvUserMark.setLinearLayout();
        adapter = new UserMarkAdapter(this);
        rvUserMark.setAdapter(adapter);
        // The no-data layout shows whenever the adapter holds no items, including after a page-1
        // response with an empty list.
        adapter.setEmptyView(R.layout.item_nodata_tips, rvUserMark);
    }

    public void showComments(List<UserMarkBean.ListBean> models) {
        // Page 1 replaces everything. Later pages first drop items already shown, which can repeat
        // when the list shifts between requests.
        if (page == 1) {
            adapter.setNewData(models);
        } else {
            removeDuplicates(adapter.getData(), models);
            adapter.addData(models);
        }

        rvUserMark.setPullLoadMoreCompleted();
    }

    @Override public void onRefresh() {
        reloadFirstPage();
    }

    @Override public void onLoadMore() {
        // Raised before the request; the error path lowers it again.
        page++;
        loadComments();
    }

    /**
     * 在加载更多时，检查重复项，并去除列表。
     */
    public final void removeDuplicates(List<UserMarkBean.ListBean> list, List<UserMarkBean.ListBean> newPageList) {
        // For each shown item, every new item with the same comment_info id is removed from
        // newPageList in place. j only advances when nothing is removed, because remove shifts the
        // next item into slot j. Shown ids [5,6] and new ids [6,7] leave new as [7]. Shown items
        // with null comment_info never match.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < newPageList.size();) {
                UserMarkBean.ListBean.CommentInfoBean oldModel = list.get(i).getComment_info();
                if (oldModel != null && oldModel.getId() == newPageList.get(j).getComment_info().getId()) {
                    newPageList.remove(j);
                } else {
                    j++;
                }
            }
        }
    }

    public static class CommentsConsumer implements Consumer<UserMarkBean> {
        /**
         * Weak, so a pending response does not keep a finished activity alive; the callback is
         * skipped once it is collected.
         */
        public WeakReference<UserMarkListActivity> activityRef;

        public CommentsConsumer(UserMarkListActivity clz) {
            this.activityRef = new WeakReference<>(clz);

        }

        @Override public void accept(final UserMarkBean commentListBaseModel) {
            if (activityRef != null && activityRef.get() != null) {
                UserMarkListActivity activity = activityRef.get();
                // Load-more by pushing up stays enabled only while the response's next value is
                // nonzero.
                activity.rvUserMark.setPushRefreshEnable(commentListBaseModel.getNext() != 0);
                activity.showComments(commentListBaseModel.getList());
            }
        }
    }
}
