/*
 * Looks up the views of the edit-auth-info screen inside a root view, stores them in fields of
 * EditAuthInfoActivity, and sends taps on 18 of them to one method, target.onViewClicked(View).
 * The constructor does all of the binding in a single pass on the UI thread. unbind() undoes it
 * and may run only once, because it uses the nulled target field as its guard. Each View field in
 * this class holds a view that got a click listener, so that unbind() can detach that listener
 * later. Because every tap goes to the same handler, the activity has to tell the views apart by
 * the View it is given.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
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
import com.book.assistant.ui.view.SelectItemView;
import com.book.assistant.ui.view.label.WithAddLabelView;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditAuthInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). A null value means the bindings have already
   * been released.
   */
  public EditAuthInfoActivity target;

  /**
   * This field and the View fields below it exist only so that unbind() can remove each click
   * listener. The last three (iv_edit_name, fl_user_signature, fl_auth_error) have no matching
   * field on the activity.
   */
  public View ivImageView;

  public View rivVideoCoverView;

  public View rivAvatarView;

  public View flChangeAvatarView;

  public View flChangeVideoView;

  public View sivHeightView;

  public View sivWeightView;

  public View sivAgeView;

  public View sivChestView;

  public View sivEducationView;

  public View ivVideoErrorTipsView;

  public View ivAvatarErrorTipsView;

  public View ivNicknameErrorTipsView;

  public View ivAuthErrorTipsView;

  public View tvKeepView;

  public View ivEditNameView;

  public View flUserSignatureView;

  public View flAuthErrorView;

  /**
   * If an id is missing from source, findRequiredView fails with an error that uses the quoted
   * description. castView fails the same way when the view is not the expected class. Both
   * failures happen here, during binding, rather than later in use.
   */
  @UiThread
  public EditAuthInfoActivity_ViewBinding(EditAuthInfoActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used twice, as the activity field and as the click
    // source, so the field and the tapped view are the same object.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // ButterKnife's DebouncingOnClickListener drops extra taps that arrive before the earlier tap
    // has finished. That gate is shared by all such listeners, so two quick taps on different
    // views here still count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so that the activity's one handler can branch on its
        // id.
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field and take no clicks are looked up and cast in one call, and no
    // View field is kept for them.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivPicDemo = Utils.findRequiredViewAsType(source, R.id.iv_pic_demo, "field 'ivPicDemo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.riv_video_cover, "field 'rivVideoCover' and method 'onViewClicked'");
    target.rivVideoCover = Utils.castView(view, R.id.riv_video_cover, "field 'rivVideoCover'", RoundedImageView.class);
    rivVideoCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVideoStart = Utils.findRequiredViewAsType(source, R.id.iv_video_start, "field 'ivVideoStart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar' and method 'onViewClicked'");
    target.rivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    rivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_avatar, "field 'flChangeAvatar' and method 'onViewClicked'");
    target.flChangeAvatar = Utils.castView(view, R.id.fl_change_avatar, "field 'flChangeAvatar'", FrameLayout.class);
    flChangeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_video, "field 'flChangeVideo' and method 'onViewClicked'");
    target.flChangeVideo = Utils.castView(view, R.id.fl_change_video, "field 'flChangeVideo'", FrameLayout.class);
    flChangeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.siv_height, "field 'sivHeight' and method 'onViewClicked'");
    target.sivHeight = Utils.castView(view, R.id.siv_height, "field 'sivHeight'", SelectItemView.class);
    sivHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_weight, "field 'sivWeight' and method 'onViewClicked'");
    target.sivWeight = Utils.castView(view, R.id.siv_weight, "field 'sivWeight'", SelectItemView.class);
    sivWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_age, "field 'sivAge' and method 'onViewClicked'");
    target.sivAge = Utils.castView(view, R.id.siv_age, "field 'sivAge'", SelectItemView.class);
    sivAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_chest, "field 'sivChest' and method 'onViewClicked'");
    target.sivChest = Utils.castView(view, R.id.siv_chest, "field 'sivChest'", SelectItemView.class);
    sivChestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_education, "field 'sivEducation' and method 'onViewClicked'");
    target.sivEducation = Utils.castView(view, R.id.siv_education, "field 'sivEducation'", SelectItemView.class);
    sivEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // wlvLabel and rvUserPhoto are bound only as fields, so any interaction with them has to be
    // set up by the activity itself.
    target.wlvLabel = Utils.findRequiredViewAsType(source, R.id.wlv_label, "field 'wlvLabel'", WithAddLabelView.class);
    target.rvUserPhoto = Utils.findRequiredViewAsType(source, R.id.rv_user_photo, "field 'rvUserPhoto'", RecyclerView.class);
    target.tvVideoTxt = Utils.findRequiredViewAsType(source, R.id.tv_video_txt, "field 'tvVideoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_error_tips, "field 'ivVideoErrorTips' and method 'onViewClicked'");
    target.ivVideoErrorTips = Utils.castView(view, R.id.iv_video_error_tips, "field 'ivVideoErrorTips'", ImageView.class);
    ivVideoErrorTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar_error_tips, "field 'ivAvatarErrorTips' and method 'onViewClicked'");
    target.ivAvatarErrorTips = Utils.castView(view, R.id.iv_avatar_error_tips, "field 'ivAvatarErrorTips'", ImageView.class);
    ivAvatarErrorTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNicknameTxt = Utils.findRequiredViewAsType(source, R.id.tv_nickname_txt, "field 'tvNicknameTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_nickname_error_tips, "field 'ivNicknameErrorTips' and method 'onViewClicked'");
    target.ivNicknameErrorTips = Utils.castView(view, R.id.iv_nickname_error_tips, "field 'ivNicknameErrorTips'", ImageView.class);
    ivNicknameErrorTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthTxt = Utils.findRequiredViewAsType(source, R.id.tv_auth_txt, "field 'tvAuthTxt'", TextView.class);
    target.tvAuthSuccess = Utils.findRequiredViewAsType(source, R.id.tv_auth_success, "field 'tvAuthSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_auth_error_tips, "field 'ivAuthErrorTips' and method 'onViewClicked'");
    target.ivAuthErrorTips = Utils.castView(view, R.id.iv_auth_error_tips, "field 'ivAuthErrorTips'", ImageView.class);
    ivAuthErrorTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAuthError = Utils.findRequiredViewAsType(source, R.id.iv_auth_error, "field 'ivAuthError'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onViewClicked'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    tvKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for its click, so the description mentions the method and no field
    // is assigned on the activity.
    view = Utils.findRequiredView(source, R.id.iv_edit_name, "method 'onViewClicked'");
    ivEditNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_signature, "method 'onViewClicked'");
    flUserSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_auth_error, "method 'onViewClicked'");
    flAuthErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every binding made by the constructor. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditAuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated call fails at the guard above
    // instead of working on half-released state.
    this.target = null;

    // Drops the activity's references to the bound views, in the same order they were assigned.
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.ivPicDemo = null;
    target.rivVideoCover = null;
    target.ivVideoStart = null;
    target.rivAvatar = null;
    target.flChangeAvatar = null;
    target.flChangeVideo = null;
    target.etNickname = null;
    target.sivHeight = null;
    target.sivWeight = null;
    target.sivAge = null;
    target.sivChest = null;
    target.sivEducation = null;
    target.wlvLabel = null;
    target.rvUserPhoto = null;
    target.tvVideoTxt = null;
    target.ivVideoErrorTips = null;
    target.ivAvatarErrorTips = null;
    target.tvNicknameTxt = null;
    target.ivNicknameErrorTips = null;
    target.tvAuthTxt = null;
    target.tvAuthSuccess = null;
    target.ivAuthErrorTips = null;
    target.ivAuthError = null;
    target.tvKeep = null;

    // Each listener captures the constructor's target parameter, not this.target. Clearing the
    // listener is what actually breaks the view-to-activity reference; nulling the field alone
    // would not.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    rivVideoCoverView.setOnClickListener(null);
    rivVideoCoverView = null;
    rivAvatarView.setOnClickListener(null);
    rivAvatarView = null;
    flChangeAvatarView.setOnClickListener(null);
    flChangeAvatarView = null;
    flChangeVideoView.setOnClickListener(null);
    flChangeVideoView = null;
    sivHeightView.setOnClickListener(null);
    sivHeightView = null;
    sivWeightView.setOnClickListener(null);
    sivWeightView = null;
    sivAgeView.setOnClickListener(null);
    sivAgeView = null;
    sivChestView.setOnClickListener(null);
    sivChestView = null;
    sivEducationView.setOnClickListener(null);
    sivEducationView = null;
    ivVideoErrorTipsView.setOnClickListener(null);
    ivVideoErrorTipsView = null;
    ivAvatarErrorTipsView.setOnClickListener(null);
    ivAvatarErrorTipsView = null;
    ivNicknameErrorTipsView.setOnClickListener(null);
    ivNicknameErrorTipsView = null;
    ivAuthErrorTipsView.setOnClickListener(null);
    ivAuthErrorTipsView = null;
    tvKeepView.setOnClickListener(null);
    tvKeepView = null;
    // These last three views were bound only for clicks, so clearing their listener is all the
    // cleanup they need.
    ivEditNameView.setOnClickListener(null);
    ivEditNameView = null;
    flUserSignatureView.setOnClickListener(null);
    flUserSignatureView = null;
    flAuthErrorView.setOnClickListener(null);
    flAuthErrorView = null;
  }
}
