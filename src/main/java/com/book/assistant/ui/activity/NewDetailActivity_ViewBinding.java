/*
 * Binds the views of NewDetailActivity's layout to its fields and routes clicks from six views to
 * its onViewClicked method, then releases all of it in unbind. Each lookup is required: a missing
 * id or a view of the wrong type fails during construction, before the activity can use any field.
 * Three of the clickable views, iv_close, ll_mark and tv_reserve_now, get a listener but no field
 * on the activity, so their references live only in this object. unbind nulls the activity's
 * fields, then detaches each listener, and may be called only once.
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

public class NewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null here means the bindings are already
   * gone.
   */
  public NewDetailActivity target;

  /**
   * Holds each view that has a listener, so unbind can detach it even when the activity has no
   * field for that view.
   */
  public View ivAvatarView;

  public View tvUserIdView;

  public View tvServiceAmountView;

  public View ivCloseView;

  public View llMarkView;

  public View tvReserveNowView;

  @UiThread
  public NewDetailActivity_ViewBinding(final NewDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. If either step
    // fails, it throws with the quoted field name in the message.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // Field names need not match the ids: flTopView is bound to fl_head and buttonBar to
    // buttonBarLayout.
    target.flTopView = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flTopView'", FrameLayout.class);
    target.nsvScroll = Utils.findRequiredViewAsType(source, R.id.nsv_scroll, "field 'nsvScroll'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.buttonBar = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBar'", FrameLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ImageView.class);
    // A view that is both a field and a click target is found once, cast into the field, and kept
    // in ivAvatarView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // Each listener hands the clicked view to the single onViewClicked method, so the view, not
    // the listener, identifies the source. DebouncingOnClickListener drops a click that arrives
    // before its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.ivVerifyStatus = Utils.findRequiredViewAsType(source, R.id.iv_verify_status, "field 'ivVerifyStatus'", ImageView.class);
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
    target.ivUserGender = Utils.findRequiredViewAsType(source, R.id.iv_user_gender, "field 'ivUserGender'", ImageView.class);
    target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
    // mTvUserId is both a field and a click target, bound the same way as the avatar.
    view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId' and method 'onViewClicked'");
    target.mTvUserId = Utils.castView(view, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    tvUserIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mOnlineStatus is kept as a plain View, so no type check is made on it. mLayoutNavi further
    // down is handled the same way.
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
    // DetailLabelView and StarView are the app's own view classes. The cast checks that the layout
    // really uses them at these ids.
    target.dlvInfo = Utils.findRequiredViewAsType(source, R.id.dlv_info, "field 'dlvInfo'", DetailLabelView.class);
    target.tvAlbumTxt = Utils.findRequiredViewAsType(source, R.id.tv_album_txt, "field 'tvAlbumTxt'", TextView.class);
    target.mRvAlbumScroll = Utils.findRequiredViewAsType(source, R.id.rv_album_scroll, "field 'mRvAlbumScroll'", RecyclerView.class);
    target.llUserMark = Utils.findRequiredViewAsType(source, R.id.ll_user_mark, "field 'llUserMark'", LinearLayout.class);
    // tv_service_amount is the third view bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_service_amount, "field 'tvServiceAmount' and method 'onViewClicked'");
    target.tvServiceAmount = Utils.castView(view, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
    tvServiceAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBigStar = Utils.findRequiredViewAsType(source, R.id.iv_big_star, "field 'ivBigStar'", ImageView.class);
    target.tvMarkScore = Utils.findRequiredViewAsType(source, R.id.tv_mark_score, "field 'tvMarkScore'", TextView.class);
    target.tvCommentAmount = Utils.findRequiredViewAsType(source, R.id.tv_comment_amount, "field 'tvCommentAmount'", TextView.class);
    // Three score rows each pair a TextView with a StarView, numbered 1 to 3 in their ids.
    target.tvMarkScore1 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score1, "field 'tvMarkScore1'", TextView.class);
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
    target.mTvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'mTvFavorite'", TextView.class);
    target.mFlFavorite = Utils.findRequiredViewAsType(source, R.id.fl_favorite, "field 'mFlFavorite'", FrameLayout.class);
    // iv_close, ll_mark and tv_reserve_now are looked up only to attach a listener. The
    // description names just the method, since no activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mark, "method 'onViewClicked'");
    llMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reserve_now, "method 'onViewClicked'");
    tvReserveNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailActivity target = this.target;
    // A second unbind throws here, because the first one set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the view tree. Activity code that reads them
    // afterwards sees null.
    target.mFlContent = null;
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
    target.mTvFavorite = null;
    target.mFlFavorite = null;

    // Listeners are removed last, using the references stored by the constructor, so the views no
    // longer point back at the activity through the anonymous listener classes.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvUserIdView.setOnClickListener(null);
    tvUserIdView = null;
    tvServiceAmountView.setOnClickListener(null);
    tvServiceAmountView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llMarkView.setOnClickListener(null);
    llMarkView = null;
    tvReserveNowView.setOnClickListener(null);
    tvReserveNowView = null;
  }
}
