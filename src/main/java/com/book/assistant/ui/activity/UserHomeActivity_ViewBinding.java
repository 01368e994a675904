/*
 * Binds 43 views of a UserHomeActivity's profile page into the activity's fields. It wires six
 * clickable views to the activity's one onViewClicked handler through debounced listeners. Every
 * listener passes the clicked view, so the single handler must branch on view id. Three of the
 * clickable views (close, mark row, reserve button) have no activity field and are reached only
 * through this binding's view* fields. unbind nulls all 43 fields, detaches all six listeners and
 * can be called only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.label.DetailLabelView;

public class UserHomeActivity_ViewBinding implements Unbinder {
    public UserHomeActivity target;

    /**
     * The six view* fields hold the clickable views so unbind can detach their listeners; three of
     * them are the only reference kept to that view.
     */
    public View viewIvAvatar;
    public View viewTvUserId;
    public View viewTvServiceAmount;
    public View viewIvClose;
    public View viewLlMark;
    public View viewTvReserveNow;

    @UiThread
    public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
        // Stored so unbind can reach the activity later and detect a repeated unbind.
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is missing from source or the view is
        // not of the given class. The quoted text names the field in that error.
        target.flTopView = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flTopView'", FrameLayout.class);
        target.nsvScroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsvScroll'", NestedScrollView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.buttonBar = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBar'", FrameLayout.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ImageView.class);
        // view is reused for each clickable view in turn. Each one is looked up, cast into its
        // field when it has one, saved in its view* field and then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewIvAvatar = view;
        // The debouncing listener keeps a quick second tap from running the handler again before
        // the first click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same handler with the clicked view, so adding a
                // clickable view needs a matching id branch in the activity.
                target.onViewClicked(p0);
            }
        });
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.ivVerifyStatus = Utils.findRequiredViewAsType(source, R.id.iv_verify_status, "field 'ivVerifyStatus'", ImageView.class);
        target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
        target.ivUserGender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'ivUserGender'", ImageView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
        // Same pattern as the avatar: the view fills mTvUserId, is kept in viewTvUserId and
        // forwards clicks with itself as argument.
        view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId' and method 'onViewClicked'");
        target.mTvUserId = Utils.castView(view, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        viewTvUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mOnlineStatus and mLayoutNavi use findRequiredView with no type, so any kind of view
        // with that id is accepted.
        target.mOnlineStatus = Utils.findRequiredView(source, R.id.online_status, "field 'mOnlineStatus'");
        target.mTvUserDistance = Utils.findRequiredViewAsType(source, R.id.tv_user_distance, "field 'mTvUserDistance'", TextView.class);
        target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
        target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
        target.llUserBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_base_info, "field 'llUserBaseInfo'", LinearLayout.class);
        target.tvUserBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_base_info, "field 'tvUserBaseInfo'", TextView.class);
        target.llUserEducationInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_education_info, "field 'llUserEducationInfo'", LinearLayout.class);
        target.tvUserEducationInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_education_info, "field 'tvUserEducationInfo'", TextView.class);
        target.llDrinkInfo = Utils.findRequiredViewAsType(source, R.id.ll_drink_info, "field 'llDrinkInfo'", LinearLayout.class);
        target.tvUserDrinkInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_drink_info, "field 'tvUserDrinkInfo'", TextView.class);
        target.dlvInfo = Utils.findRequiredViewAsType(source, R.id.dlv_info, "field 'dlvInfo'", DetailLabelView.class);
        target.tvAlbumTxt = Utils.findRequiredViewAsType(source, R.id.tv_album_txt, "field 'tvAlbumTxt'", TextView.class);
        target.mRvAlbumScroll = Utils.findRequiredViewAsType(source, R.id.rv_album_scroll, "field 'mRvAlbumScroll'", RecyclerView.class);
        target.llUserMark = Utils.findRequiredViewAsType(source, R.id.ll_user_mark, "field 'llUserMark'", LinearLayout.class);
        // The service-amount text is both a field and a click target, bound like the avatar and
        // user id above.
        view = Utils.findRequiredView(source, R.id.tv_service_amount, "field 'tvServiceAmount' and method 'onViewClicked'");
        target.tvServiceAmount = Utils.castView(view, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
        viewTvServiceAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBigStar = Utils.findRequiredViewAsType(source, R.id.iv_big_star, "field 'ivBigStar'", ImageView.class);
        target.tvMarkScore = Utils.findRequiredViewAsType(source, R.id.tv_mark_score, "field 'tvMarkScore'", TextView.class);
        target.tvCommentAmount = Utils.findRequiredViewAsType(source, R.id.tv_comment_amount, "field 'tvCommentAmount'", TextView.class);
        target.tvMarkScore1 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score1, "field 'tvMarkScore1'", TextView.class);
        // The three StarView fields pair with tvMarkScore1 to tvMarkScore3 by number, one score
        // line for each star row.
        target.starView1 = Utils.findRequiredViewAsType(source, R.id.starView1, "field 'starView1'", StarView.class);
        target.tvMarkScore2 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score2, "field 'tvMarkScore2'", TextView.class);
        target.starView2 = Utils.findRequiredViewAsType(source, R.id.starView2, "field 'starView2'", StarView.class);
        target.tvMarkScore3 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score3, "field 'tvMarkScore3'", TextView.class);
        target.starView3 = Utils.findRequiredViewAsType(source, R.id.starView3, "field 'starView3'", StarView.class);
        target.llUserService = Utils.findRequiredViewAsType(source, R.id.ll_user_service, "field 'llUserService'", LinearLayout.class);
        target.rvUserService = Utils.findRequiredViewAsType(source, R.id.rv_user_service, "field 'rvUserService'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
        target.mIvFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
        target.flRootView = Utils.findRequiredViewAsType(source, R.id.fl_root_view, "field 'flRootView'", FrameLayout.class);
        // iv_close has no activity field; the error text names only the method, and viewIvClose is
        // its only stored reference.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_mark and tv_reserve_now below follow the same listener-only pattern as iv_close.
        view = Utils.findRequiredView(source, R.id.ll_mark, "method 'onViewClicked'");
        viewLlMark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reserve_now, "method 'onViewClicked'");
        viewTvReserveNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Undoes the constructor: clears the stored activity, nulls every bound field and detaches
     * every listener. After it runs, any use of those fields in the activity sees null.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserHomeActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so a failure partway through still counts as unbound on
        // the next call.
        this.target = null;

        // Nulled in the same order they were bound, so the activity no longer holds any of these
        // views after unbinding.
        target.flTopView = null;
        target.nsvScroll = null;
        target.toolbar = null;
        target.buttonBar = null;
        target.mBannerView = null;
        target.ivAvatar = null;
        target.mNickName = null;
        target.ivVerifyStatus = null;
        target.llBaseInfo = null;
        target.ivUserGender = null;
        target.tvUserAge = null;
        target.mTvUserId = null;
        target.mOnlineStatus = null;
        target.mTvUserDistance = null;
        target.mLlLike = null;
        target.mIvLike = null;
        target.mTvLikeNum = null;
        target.llUserBaseInfo = null;
        target.tvUserBaseInfo = null;
        target.llUserEducationInfo = null;
        target.tvUserEducationInfo = null;
        target.llDrinkInfo = null;
        target.tvUserDrinkInfo = null;
        target.dlvInfo = null;
        target.tvAlbumTxt = null;
        target.mRvAlbumScroll = null;
        target.llUserMark = null;
        target.tvServiceAmount = null;
        target.ivBigStar = null;
        target.tvMarkScore = null;
        target.tvCommentAmount = null;
        target.tvMarkScore1 = null;
        target.starView1 = null;
        target.tvMarkScore2 = null;
        target.starView2 = null;
        target.tvMarkScore3 = null;
        target.starView3 = null;
        target.llUserService = null;
        target.rvUserService = null;
        target.mTvTitle = null;
        target.mLayoutNavi = null;
        target.mIvFavorite = null;
        target.flRootView = null;

        // Listeners are removed from the stored views, including the three not held by the
        // activity. Each view* field is then nulled.
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewTvUserId.setOnClickListener(null);
        viewTvUserId = null;
        viewTvServiceAmount.setOnClickListener(null);
        viewTvServiceAmount = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewLlMark.setOnClickListener(null);
        viewLlMark = null;
        viewTvReserveNow.setOnClickListener(null);
        viewTvReserveNow = null;
    }
}
