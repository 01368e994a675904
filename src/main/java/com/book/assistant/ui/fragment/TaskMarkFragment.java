/*
 * Shows a user's rating summary and a paged list of the comments left on them. newInstance packs
 * the user id, comment count and four integer marks into the arguments. createContentView reads
 * them back once, fills the score texts and star views, sets up the list and starts loading page
 * 1. Pull-to-refresh resets to page 1 and load-more advances pageIndex. Each page comes back
 * through CommentsConsumer into showComments, which replaces or appends depending on pageIndex,
 * while a failure goes through finishRefresh, which rolls pageIndex back.
 */
package com.book.assistant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.UserMarkAdapter;
import com.book.assistant.bean.UserMarkBean;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import api.AppApi;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.support.ToastHelper;

public class TaskMarkFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    /**
     * Argument keys written by newInstance and read in createContentView; a value is only found
     * under the key it was stored with, and 0 is the fallback.
     */
    public static String MARK_USER_ID = "mark_user_id";
    public static String USER_MARK_COUNT = "user_mark_count";
    public static String USER_MARK_AVERAGE = "user_mark_average";
    public static String USER_MARK_SATISFIED = "user_mark_satisfied";
    public static String USER_MARK_ATTITUDE = "user_mark_attitude";
    public static String USER_MARK_SKILL = "user_mark_skill";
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
    @BindView(R.id.rv_user_mark)
    public PullLoadMoreRecyclerView rvUserMark;

    public UserMarkAdapter adapter;
    /**
     * Page last requested, starting at 1; showComments replaces the list on page 1 and appends on
     * any other page.
     */
    public int pageIndex = 1;
    public View rootView;
    public long userId;
    public int commentCount;
    /**
     * Marks are kept as the integers passed in; bindMarks shows each one halved and passes the raw
     * value to the star views.
     */
    public int averageMark;
    public int satisfiedMark;
    public int attitudeMark;
    public int skillMark;

    public static TaskMarkFragment newInstance(long userId, int commentCount,
                                               int averageMark, int satisfiedMark,
                                               int attitudeMark, int skillMark) {
        TaskMarkFragment fragment = new TaskMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(MARK_USER_ID, userId);
        bundle.putInt(USER_MARK_COUNT, commentCount);
        bundle.putInt(USER_MARK_AVERAGE, averageMark);
        bundle.putInt(USER_MARK_SATISFIED, satisfiedMark);
        bundle.putInt(USER_MARK_ATTITUDE, attitudeMark);
        bundle.putInt(USER_MARK_SKILL, skillMark);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The root view is built once and cached, so when the view is requested again the same
        // view is returned without binding again or starting another load.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_task_mark, null);
            ButterKnife.bind(this, rootView);
            // Expects the arguments set by newInstance; each missing value falls back to 0.
            userId = getArguments().getLong(MARK_USER_ID, 0);
            commentCount = getArguments().getInt(USER_MARK_COUNT, 0);
            averageMark = getArguments().getInt(USER_MARK_AVERAGE, 0);
            satisfiedMark = getArguments().getInt(USER_MARK_SATISFIED, 0);
            attitudeMark = getArguments().getInt(USER_MARK_ATTITUDE, 0);
            skillMark = getArguments().getInt(USER_MARK_SKILL, 0);
            bindMarks();
        }
        return rootView;
    }

    @Override
    public void onActivityReady() {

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
    public void onRefresh() {
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; if the request fails, finishRefresh lowers
        // it again so the next load-more asks for the same page.
        pageIndex++;
        loadComments();
    }

    public void resetAndLoad() {
        pageIndex = 1;
        loadComments();
    }

    public final void loadComments() {
        // Success goes to CommentsConsumer, which holds the fragment only weakly, and errors go to
        // the anonymous callback below.
        Disposable disposable = AppApi.getInstance().getUserMarkList(pageIndex, userId)
                .subscribe(new CommentsConsumer(this), new ApiErrorCallback("/api/service-items/server-comment-list") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        ToastHelper.showCenterToast(App.getInstance(), exception.getMessage());
                        // The list indicator is stopped and the page counter rolled back only 1500
                        // ms after the toast is shown.
                        rvUserMark.postDelayed(() -> finishRefresh(), 1500);
                    }
                });
        // Kept in the inherited disposables container together with this fragment's other
        // requests.
        disposables.add(disposable);
    }

    public static class CommentsConsumer implements Consumer<UserMarkBean> {
        public WeakReference<TaskMarkFragment> fragmentRef;

        public CommentsConsumer(TaskMarkFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(UserMarkBean list) {
            // Drops the result once the fragment has been garbage-collected.
            if (fragmentRef == null || fragmentRef.get() == null)
                return;
            TaskMarkFragment fragment = fragmentRef.get();
            // Load-more stays enabled only while next is nonzero; 0 turns it off.
            fragment.rvUserMark.setPushRefreshEnable(list.getNext() == 0 ? false : true);
            fragment.showComments(list.getList());
        }
    }

    public final void bindMarks() {
        setupRecyclerView();
        // Each mark is halved to one decimal place, e.g. 9 becomes 4.5 and 8 becomes 4.0; an
        // integer divided by 2 needs at most one decimal, so HALF_UP never actually rounds.
        BigDecimal averageMarkBD = new BigDecimal(String.valueOf(averageMark));
        BigDecimal twoBD = new BigDecimal("2");
        BigDecimal averageMarktoShow =  averageMarkBD.divide(twoBD,1, RoundingMode.HALF_UP);
        tvMarkScore.setText(averageMarktoShow + "");
        tvCommentAmount.setText(String.format(getString(R.string.comment_amount_tips), String.valueOf(commentCount)));

        BigDecimal satisfiedMarkBD = new BigDecimal(String.valueOf(satisfiedMark));
        BigDecimal satisfiedMarkToShow = satisfiedMarkBD.divide(twoBD,1, RoundingMode.HALF_UP);
        tvMarkScore1.setText(satisfiedMarkToShow + "");
        // The star view gets the unhalved mark.
        starView1.setRate(satisfiedMark);
        BigDecimal attitudeMarkBD = new BigDecimal(String.valueOf(attitudeMark));
        BigDecimal attitudeMarkToShow = attitudeMarkBD.divide(twoBD,1, RoundingMode.HALF_UP);
        tvMarkScore2.setText(attitudeMarkToShow + "");
        starView2.setRate(attitudeMark);
        BigDecimal skillMarkBD = new BigDecimal(String.valueOf(skillMark));
        BigDecimal skillMarkToShow = skillMarkBD.divide(twoBD,1, RoundingMode.HALF_UP);
        tvMarkScore3.setText(skillMarkToShow + "");
        starView3.setRate(skillMark);
        // Runs last so the adapter created in setupRecyclerView exists before the first page can
        // arrive.
        startRefresh();
    }

    public final void setupRecyclerView(){
        rvUserMark.setRefreshing(false);
        rvUserMark.setPullRefreshEnable(true);
        rvUserMark.setOnPullLoadMoreListener(this);
        rvUserMark.setLinearLayout();
        adapter = new UserMarkAdapter(getActivity());
        rvUserMark.setAdapter(adapter);
        // The empty view appears while the adapter has no items, such as after an empty first
        // page.
        adapter.setEmptyView(R.layout.item_nodata_tips, rvUserMark);
    }


    public void showComments(List<UserMarkBean.ListBean> data) {
        if (pageIndex == 1) {
            adapter.setNewData(data);
        } else {
            // Strips from the new page any comment whose id is already shown, then appends the
            // rest.
            removeDuplicates(adapter.getData(), data);
            adapter.addData(data);
        }
        // Ends both the pull-refresh spinner and the load-more footer.
        rvUserMark.setPullLoadMoreCompleted();
    }

    public final void startRefresh() {
        rvUserMark.setRefreshing(true);
        resetAndLoad();
    }

    // After a failed request, step back from the page that could not be loaded
    private void finishRefresh() {
        // On page 1 there is nothing to step back to, so only the indicators are stopped.
        if (pageIndex != 1) {
            pageIndex--;
            rvUserMark.loadMoreFailed();
        }
        rvUserMark.setPullLoadMoreCompleted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void removeDuplicates(List<UserMarkBean.ListBean> items1, List<UserMarkBean.ListBean> items2) {
        // Removes from items2, in place, every entry whose comment id equals that of an entry in
        // items1; items1 is left as is. The inner index is not advanced after a removal because
        // the next entry shifts into slot i. Example: shown ids 5 and 6 and a new page of 6 and 7
        // leave the new page with only 7.
        for (int j = 0; j < items1.size(); j++) {
            for (int i = 0; i < items2.size(); ) {
                UserMarkBean.ListBean.CommentInfoBean commentInfo = items1.get(j).getComment_info();
                // Entries of items1 without comment info match nothing.
                if (commentInfo != null && commentInfo.getId() == items2.get(i).getComment_info().getId()) {
                    items2.remove(i);
                    continue;
                }
                i++;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
