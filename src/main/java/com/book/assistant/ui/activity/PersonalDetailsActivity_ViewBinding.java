/*
 * Binds the views of a PersonalDetailsActivity layout to the activity's fields and wires four of
 * them to its onViewClicked handler. The constructor looks up each id in the source view, casts it
 * to the field's type and stores it on the target. unbind later nulls those same fields and
 * detaches the listeners. Between the two calls the binding holds the target and the four
 * clickable views in its own fields, so unbind is meant to run once after construction.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.StarView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released, and unbind uses that to reject a second call.
   */
  public PersonalDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back button. tvServiceAmountView,
   * tvReserveNowView and ivCloseView do the same job for their views.
   */
  public View ivBackView;

  public View tvServiceAmountView;

  public View tvReserveNowView;

  public View ivCloseView;

  /**
   * Every lookup is required: if an id is missing from source, or a view is not of the requested
   * class, the lookup throws IllegalStateException with the quoted field or method description in
   * its message. A layout change that drops or retypes a view therefore fails here rather than
   * later as a null field.
   */
  @UiThread
  public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The back button is both a field and a click source, so it is found once as a plain View and
    // then cast for the field. The same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks, on any debounced view, until a re-enable
    // posted to the main thread has run, so a quick double tap calls onViewClicked once. The
    // clicked view is passed through so the handler can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mIvFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
    // mLayoutNavi and mOnlineStatus are looked up without a type, so they stay plain Views and no
    // cast can fail for them.
    target.mLayoutNavi = Utils.findRequiredView(source, R.id.layout_navi, "field 'mLayoutNavi'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
    target.mIvVideoStart = Utils.findRequiredViewAsType(source, R.id.iv_video_start, "field 'mIvVideoStart'", ImageView.class);
    target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    target.mTvUserDistance = Utils.findRequiredViewAsType(source, R.id.tv_user_distance, "field 'mTvUserDistance'", TextView.class);
    target.mTvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_user_city, "field 'mTvUserCity'", TextView.class);
    target.mTvUserEducation = Utils.findRequiredViewAsType(source, R.id.tv_user_education, "field 'mTvUserEducation'", TextView.class);
    target.mTvUserDrink = Utils.findRequiredViewAsType(source, R.id.tv_user_drink, "field 'mTvUserDrink'", TextView.class);
    target.mTvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'mTvUserAge'", TextView.class);
    target.mIvRealLabel = Utils.findRequiredViewAsType(source, R.id.iv_real_label, "field 'mIvRealLabel'", ImageView.class);
    target.mTvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'mTvUserHeight'", TextView.class);
    target.mTvUserDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'mTvUserDescription'", TextView.class);
    target.mRvAlbumScroll = Utils.findRequiredViewAsType(source, R.id.rv_album_scroll, "field 'mRvAlbumScroll'", RecyclerView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'mTvLikeNum'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mOnlineStatus = Utils.findRequiredView(source, R.id.online_status, "field 'mOnlineStatus'");
    target.cdlCoordinator = Utils.findRequiredViewAsType(source, R.id.cdl_coordinator, "field 'cdlCoordinator'", CoordinatorLayout.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tv_label_title, "field 'tvLabelTitle'", TextView.class);
    target.rvUserLabel = Utils.findRequiredViewAsType(source, R.id.rv_user_label, "field 'rvUserLabel'", RecyclerView.class);
    target.llUserLabel = Utils.findRequiredViewAsType(source, R.id.ll_user_label, "field 'llUserLabel'", LinearLayout.class);
    target.flTopBar = Utils.findRequiredViewAsType(source, R.id.fl_top_bar, "field 'flTopBar'", FrameLayout.class);
    target.llUserMark = Utils.findRequiredViewAsType(source, R.id.ll_user_mark, "field 'llUserMark'", LinearLayout.class);
    // Same pattern as the back button: the service amount text is both a bound field and a click
    // source routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_service_amount, "field 'tvServiceAmount' and method 'onViewClicked'");
    target.tvServiceAmount = Utils.castView(view, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
    tvServiceAmountView = view;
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
    target.starView1 = Utils.findRequiredViewAsType(source, R.id.starView1, "field 'starView1'", StarView.class);
    target.tvMarkScore2 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score2, "field 'tvMarkScore2'", TextView.class);
    target.starView2 = Utils.findRequiredViewAsType(source, R.id.starView2, "field 'starView2'", StarView.class);
    target.tvMarkScore3 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score3, "field 'tvMarkScore3'", TextView.class);
    target.starView3 = Utils.findRequiredViewAsType(source, R.id.starView3, "field 'starView3'", StarView.class);
    target.llUserService = Utils.findRequiredViewAsType(source, R.id.ll_user_service, "field 'llUserService'", LinearLayout.class);
    target.rvUserService = Utils.findRequiredViewAsType(source, R.id.rv_user_service, "field 'rvUserService'", RecyclerView.class);
    // The reserve and close buttons have no field on the activity. They are looked up only to
    // attach the click listener, and the View is kept solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_reserve_now, "method 'onViewClicked'");
    tvReserveNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity's view references. The target is read and cleared before any field is
   * touched, so a second call finds null and throws instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, including the two held as plain
    // Views. A field added to the constructor needs a matching line here.
    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mLlContent = null;
    target.mIvFavorite = null;
    target.mLayoutNavi = null;
    target.mAppBarLayout = null;
    target.mBannerView = null;
    target.mIvVideoStart = null;
    target.mLlUserInfo = null;
    target.mTvUserId = null;
    target.mTvUserDistance = null;
    target.mTvUserCity = null;
    target.mTvUserEducation = null;
    target.mTvUserDrink = null;
    target.mTvUserAge = null;
    target.mIvRealLabel = null;
    target.mTvUserHeight = null;
    target.mTvUserDescription = null;
    target.mRvAlbumScroll = null;
    target.mFlContent = null;
    target.mIvAvatar = null;
    target.mFlTop = null;
    target.mLlLike = null;
    target.mIvLike = null;
    target.mTvLikeNum = null;
    target.mNickName = null;
    target.mOnlineStatus = null;
    target.cdlCoordinator = null;
    target.ivGender = null;
    target.tvLabelTitle = null;
    target.rvUserLabel = null;
    target.llUserLabel = null;
    target.flTopBar = null;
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

    // Listeners are detached before the held views are dropped. The anonymous listeners capture
    // the target, so removing them stops the views from linking back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvServiceAmountView.setOnClickListener(null);
    tvServiceAmountView = null;
    tvReserveNowView.setOnClickListener(null);
    tvReserveNowView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
