/*
 * Binds a FemaleEditInfoActivity to its profile-editing layout. The constructor finds each view by
 * resource id under source, assigns 26 of them to the activity's fields, and attaches a debounced
 * click listener to 23 views. Every one of those listeners calls the activity's single
 * onViewClicked method with the tapped view. Nineteen clickable views are stored on the activity
 * and also kept here; four (edit-name icon, join-city row, signature row, keep button) are kept
 * only here. The constructor must run on the UI thread before the activity reads those fields, and
 * unbind may be called only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.SelectItemView;
import com.book.assistant.ui.view.label.WithAddLabelView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FemaleEditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  public FemaleEditInfoActivity target;

  /**
   * Each View field in this block exists so unbind can remove the listener it attached. Where the
   * activity has a matching field, it holds the same object.
   */
  public View mIvImageView;

  public View rivVideoCoverView;

  public View rivAvatarView;

  public View rivPhoto1View;

  public View rivPhoto2View;

  public View rivPhoto3View;

  public View rivPhoto4View;

  public View sivHeightView;

  public View sivWeightView;

  public View sivAgeView;

  public View flHometownView;

  public View sivEducationView;

  public View sivIntroductionView;

  public View flChangeAvatarView;

  public View flChangeVideoView;

  public View flChangePhoto1View;

  public View flChangePhoto2View;

  public View flChangePhoto3View;

  public View flChangePhoto4View;

  /**
   * This field and the three after it are the only references to their views outside the layout,
   * because these views are bound for clicks alone.
   */
  public View ivEditNameView;

  public View flJoinCityView;

  public View flUserSignatureView;

  public View tvKeepView;

  @UiThread
  public FemaleEditInfoActivity_ViewBinding(final FemaleEditInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both a field and a method because this view is stored on the activity
    // and also wired for clicks. castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    mIvImageView = view;
    // Debouncing ignores a second tap that arrives before the listener's re-enable post runs on
    // the main thread, so a quick double tap on any of these views calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler receives clicks from all 23 views, so it has to branch on the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.riv_video_cover, "field 'rivVideoCover' and method 'onViewClicked'");
    target.rivVideoCover = Utils.castView(view, R.id.riv_video_cover, "field 'rivVideoCover'", RoundedImageView.class);
    rivVideoCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views such as this one are assigned without a listener, so unbind has no
    // listener to remove for them.
    target.ivVideoStart = Utils.findRequiredViewAsType(source, R.id.iv_video_start, "field 'ivVideoStart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar' and method 'onViewClicked'");
    target.rivAvatar = Utils.castView(view, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    rivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_photo1, "field 'rivPhoto1' and method 'onViewClicked'");
    target.rivPhoto1 = Utils.castView(view, R.id.riv_photo1, "field 'rivPhoto1'", RoundedImageView.class);
    rivPhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_photo2, "field 'rivPhoto2' and method 'onViewClicked'");
    target.rivPhoto2 = Utils.castView(view, R.id.riv_photo2, "field 'rivPhoto2'", RoundedImageView.class);
    rivPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_photo3, "field 'rivPhoto3' and method 'onViewClicked'");
    target.rivPhoto3 = Utils.castView(view, R.id.riv_photo3, "field 'rivPhoto3'", RoundedImageView.class);
    rivPhoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_photo4, "field 'rivPhoto4' and method 'onViewClicked'");
    target.rivPhoto4 = Utils.castView(view, R.id.riv_photo4, "field 'rivPhoto4'", RoundedImageView.class);
    rivPhoto4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // The height, weight, age, education and introduction rows are clickable SelectItemViews.
    // castView fails if the layout uses a different class for any of these ids.
    view = Utils.findRequiredView(source, R.id.siv_height, "field 'sivHeight' and method 'onViewClicked'");
    target.sivHeight = Utils.castView(view, R.id.siv_height, "field 'sivHeight'", SelectItemView.class);
    sivHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_weight, "field 'sivWeight' and method 'onViewClicked'");
    target.sivWeight = Utils.castView(view, R.id.siv_weight, "field 'sivWeight'", SelectItemView.class);
    sivWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_age, "field 'sivAge' and method 'onViewClicked'");
    target.sivAge = Utils.castView(view, R.id.siv_age, "field 'sivAge'", SelectItemView.class);
    sivAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_hometown, "field 'flHometown' and method 'onViewClicked'");
    target.flHometown = Utils.castView(view, R.id.fl_hometown, "field 'flHometown'", FrameLayout.class);
    flHometownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvHometown is a separate view from the clickable flHometown frame bound above, with its own
    // id and no listener.
    target.tvHometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tvHometown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv_education, "field 'sivEducation' and method 'onViewClicked'");
    target.sivEducation = Utils.castView(view, R.id.siv_education, "field 'sivEducation'", SelectItemView.class);
    sivEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvJoinCity is stored on the activity without a listener. Clicks are taken by fl_join_city,
    // which is bound further down with no activity field.
    target.tvJoinCity = Utils.findRequiredViewAsType(source, R.id.tv_join_city, "field 'tvJoinCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv_introduction, "field 'sivIntroduction' and method 'onViewClicked'");
    target.sivIntroduction = Utils.castView(view, R.id.siv_introduction, "field 'sivIntroduction'", SelectItemView.class);
    sivIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Assigned only; this binding attaches no listener to the label view.
    target.wlvLabel = Utils.findRequiredViewAsType(source, R.id.wlv_label, "field 'wlvLabel'", WithAddLabelView.class);
    // The change-avatar, change-video and four change-photo frames are each wired like the rounded
    // image views above. The avatar, the video and each photo therefore have two clickable views,
    // and both call onViewClicked.
    view = Utils.findRequiredView(source, R.id.fl_change_avatar, "field 'flChangeAvatar' and method 'onViewClicked'");
    target.flChangeAvatar = Utils.castView(view, R.id.fl_change_avatar, "field 'flChangeAvatar'", FrameLayout.class);
    flChangeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_video, "field 'flChangeVideo' and method 'onViewClicked'");
    target.flChangeVideo = Utils.castView(view, R.id.fl_change_video, "field 'flChangeVideo'", FrameLayout.class);
    flChangeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_photo1, "field 'flChangePhoto1' and method 'onViewClicked'");
    target.flChangePhoto1 = Utils.castView(view, R.id.fl_change_photo1, "field 'flChangePhoto1'", FrameLayout.class);
    flChangePhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_photo2, "field 'flChangePhoto2' and method 'onViewClicked'");
    target.flChangePhoto2 = Utils.castView(view, R.id.fl_change_photo2, "field 'flChangePhoto2'", FrameLayout.class);
    flChangePhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_photo3, "field 'flChangePhoto3' and method 'onViewClicked'");
    target.flChangePhoto3 = Utils.castView(view, R.id.fl_change_photo3, "field 'flChangePhoto3'", FrameLayout.class);
    flChangePhoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_photo4, "field 'flChangePhoto4' and method 'onViewClicked'");
    target.flChangePhoto4 = Utils.castView(view, R.id.fl_change_photo4, "field 'flChangePhoto4'", FrameLayout.class);
    flChangePhoto4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method, so no cast and no activity field follow. A missing
    // iv_edit_name still throws, because findRequiredView is used.
    view = Utils.findRequiredView(source, R.id.iv_edit_name, "method 'onViewClicked'");
    ivEditNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_join_city, "method 'onViewClicked'");
    flJoinCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_signature, "method 'onViewClicked'");
    flUserSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_keep is the last required lookup. If it is missing from the layout, every earlier binding
    // has already been made when the exception is thrown.
    view = Utils.findRequiredView(source, R.id.tv_keep, "method 'onViewClicked'");
    tvKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling this.target first is what makes the guard work. After one
    // unbind, a repeat call throws instead of reaching setOnClickListener on the nulled fields
    // below, which would fail with a NullPointerException.
    FemaleEditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the 26 activity fields the constructor assigned. The four click-only views have no
    // activity field, so nothing is cleared for them here.
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.rivVideoCover = null;
    target.ivVideoStart = null;
    target.rivAvatar = null;
    target.rivPhoto1 = null;
    target.rivPhoto2 = null;
    target.rivPhoto3 = null;
    target.rivPhoto4 = null;
    target.etNickname = null;
    target.sivHeight = null;
    target.sivWeight = null;
    target.sivAge = null;
    target.flHometown = null;
    target.tvHometown = null;
    target.sivEducation = null;
    target.tvJoinCity = null;
    target.sivIntroduction = null;
    target.wlvLabel = null;
    target.flChangeAvatar = null;
    target.flChangeVideo = null;
    target.flChangePhoto1 = null;
    target.flChangePhoto2 = null;
    target.flChangePhoto3 = null;
    target.flChangePhoto4 = null;

    // Listeners are removed through this object's own references, because the activity fields were
    // just nulled. Each reference is dropped right after its listener is removed, so the binding
    // keeps no view alive.
    mIvImageView.setOnClickListener(null);
    mIvImageView = null;
    rivVideoCoverView.setOnClickListener(null);
    rivVideoCoverView = null;
    rivAvatarView.setOnClickListener(null);
    rivAvatarView = null;
    rivPhoto1View.setOnClickListener(null);
    rivPhoto1View = null;
    rivPhoto2View.setOnClickListener(null);
    rivPhoto2View = null;
    rivPhoto3View.setOnClickListener(null);
    rivPhoto3View = null;
    rivPhoto4View.setOnClickListener(null);
    rivPhoto4View = null;
    sivHeightView.setOnClickListener(null);
    sivHeightView = null;
    sivWeightView.setOnClickListener(null);
    sivWeightView = null;
    sivAgeView.setOnClickListener(null);
    sivAgeView = null;
    flHometownView.setOnClickListener(null);
    flHometownView = null;
    sivEducationView.setOnClickListener(null);
    sivEducationView = null;
    sivIntroductionView.setOnClickListener(null);
    sivIntroductionView = null;
    flChangeAvatarView.setOnClickListener(null);
    flChangeAvatarView = null;
    flChangeVideoView.setOnClickListener(null);
    flChangeVideoView = null;
    flChangePhoto1View.setOnClickListener(null);
    flChangePhoto1View = null;
    flChangePhoto2View.setOnClickListener(null);
    flChangePhoto2View = null;
    flChangePhoto3View.setOnClickListener(null);
    flChangePhoto3View = null;
    flChangePhoto4View.setOnClickListener(null);
    flChangePhoto4View = null;
    // These four views have no activity field, so these lines are all the cleanup they get.
    ivEditNameView.setOnClickListener(null);
    ivEditNameView = null;
    flJoinCityView.setOnClickListener(null);
    flJoinCityView = null;
    flUserSignatureView.setOnClickListener(null);
    flUserSignatureView = null;
    tvKeepView.setOnClickListener(null);
    tvKeepView = null;
  }
}
