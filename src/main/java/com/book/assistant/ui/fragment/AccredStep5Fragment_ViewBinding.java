/*
 * Binds the views of AccredStep5Fragment's layout into the fragment's fields and sends clicks on
 * five views to its onViewClicked(View); unbind undoes both. The constructor runs on the UI thread
 * with the inflated root as source. Every lookup is required, so a missing id or wrong view type
 * fails when binding rather than later. The clickable views are also held in this object's own
 * fields so that unbind can detach their listeners, and unbind may be called only once.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AccredStep5Fragment_ViewBinding implements Unbinder {
  public AccredStep5Fragment target;

  /**
   * Held only so that unbind can remove the click listeners attached in the constructor,
   * independently of the fragment's own fields.
   */
  public View videoCoverView;

  public View avatarView;

  public View changeAvatarView;

  public View changeVideoView;

  public View nextButtonView;

  @UiThread
  public AccredStep5Fragment_ViewBinding(final AccredStep5Fragment target, View source) {
    this.target = target;

    View view;
    target.ivPicDemo = Utils.findRequiredViewAsType(source, R.id.iv_pic_demo, "field 'ivPicDemo'", ImageView.class);
    // One lookup serves both as a typed field and as a click source, so the view is found once and
    // then cast; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.riv_video_cover, "field 'rivVideoCover' and method 'onViewClicked'");
    target.rivVideoCover = Utils.castView(view, R.id.riv_video_cover, "field 'rivVideoCover'", RoundedImageView.class);
    videoCoverView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps, and the clicked view is passed
    // on so the shared onViewClicked can branch on which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVideoStart = Utils.findRequiredViewAsType(source, R.id.iv_video_start, "field 'ivVideoStart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar' and method 'onViewClicked'");
    target.rivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_avatar, "field 'flChangeAvatar' and method 'onViewClicked'");
    target.flChangeAvatar = Utils.castView(view, R.id.fl_change_avatar, "field 'flChangeAvatar'", FrameLayout.class);
    changeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_video, "field 'flChangeVideo' and method 'onViewClicked'");
    target.flChangeVideo = Utils.castView(view, R.id.fl_change_video, "field 'flChangeVideo'", FrameLayout.class);
    changeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvUserPhoto = Utils.findRequiredViewAsType(source, R.id.rv_user_photo, "field 'rvUserPhoto'", RecyclerView.class);
    target.tvVideoTxt1 = Utils.findRequiredViewAsType(source, R.id.tv_video_txt1, "field 'tvVideoTxt1'", TextView.class);
    // btn_next has no field in the fragment; it is looked up only to attach a click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccredStep5Fragment target = this.target;
    // target is cleared on the first call, so a repeated unbind finds null and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicDemo = null;
    target.rivVideoCover = null;
    target.ivVideoStart = null;
    target.rivAvatar = null;
    target.flChangeAvatar = null;
    target.flChangeVideo = null;
    target.rvUserPhoto = null;
    target.tvVideoTxt1 = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // callbacks into the fragment.
    videoCoverView.setOnClickListener(null);
    videoCoverView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    changeAvatarView.setOnClickListener(null);
    changeAvatarView = null;
    changeVideoView.setOnClickListener(null);
    changeVideoView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
