/*
 * Connects PerfectInfoActivity's fields and click handler to its layout. The constructor finds
 * each required view in `source`, casts it, and stores it in the activity. Clickable views get a
 * debounced listener that sends every click to onViewClicked, and the binding keeps its own
 * reference to each of them. unbind uses those references to remove the listeners and null out
 * both the activity fields and its own, and it can run only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  public PerfectInfoActivity target;

  /**
   * These view fields exist only so that unbind can remove the click listeners; three of them
   * (image, age, fresh nickname) have no matching field on the activity.
   */
  public View viewPhoto;

  public View viewFemale;

  public View viewNext;

  public View viewAge;

  public View viewMale;

  public View viewImage;

  public View viewFreshNickname;

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // findRequiredView fails, using the given description in its message, if the layout lacks this
    // ID; the view is looked up once and used for both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", RoundedImageView.class);
    viewPhoto = view;
    // The debouncing listener collapses rapid repeated clicks before calling doClick, so a double
    // tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_female, "field 'mLlFemale' and method 'onViewClicked'");
    target.mLlFemale = Utils.castView(view, R.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    target.mIvFemaleSelect = Utils.findRequiredViewAsType(source, R.id.iv_female_select, "field 'mIvFemaleSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_male, "field 'mLlMale' and method 'onViewClicked'");
    target.mLlMale = Utils.castView(view, R.id.ll_male, "field 'mLlMale'", LinearLayout.class);
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    target.mIvMaleSelect = Utils.findRequiredViewAsType(source, R.id.iv_male_select, "field 'mIvMaleSelect'", ImageView.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view is needed only for its click, so no activity field is set and only viewImage keeps
    // a reference.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fresh_nickname, "method 'onViewClicked'");
    viewFreshNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_age, "method 'onViewClicked'");
    viewAge = view;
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
    PerfectInfoActivity target = this.target;
    // A second call throws instead of quietly doing nothing, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mIvPhoto = null;
    target.mLlFemale = null;
    target.mIvFemale = null;
    target.mIvFemaleSelect = null;
    target.mLlMale = null;
    target.mIvMale = null;
    target.mIvMaleSelect = null;
    target.mEtNickname = null;
    target.etInviteCode = null;
    target.mTvAge = null;
    target.mBtNext = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity after unbinding.
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewFreshNickname.setOnClickListener(null);
    viewFreshNickname = null;
    viewAge.setOnClickListener(null);
    viewAge = null;
  }
}
