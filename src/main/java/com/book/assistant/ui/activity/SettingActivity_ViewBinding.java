/*
 * Connects SettingActivity's layout to its fields and click handler for ButterKnife. The
 * constructor looks up each view by id inside source and stores seven of them in the activity's
 * fields. It also gives ten views a DebouncingOnClickListener that forwards to
 * onViewClicked(View). Those ten click views are kept in fields here so unbind can detach their
 * listeners. unbind clears the activity's fields and this object's references, and may run only
 * once per binding.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

/**
 * One instance per bound activity; target becomes null once unbind has run.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * Views that carry click listeners, one per clickable id, remembered only so unbind can remove
   * those listeners.
   */
  public View ivImageView;

  public View flHideView;

  public View flAccountView;

  public View flUserServiceView;

  public View flPrivacyView;

  public View flVersionView;

  public View flCacheView;

  public View btnLogoutView;

  public View flPersonInfoOrderView;

  public View flThirdShareInfoOrderView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    // findRequiredView throws, with the given description, when source has no view with that id,
    // so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the field name otherwise.
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // Debouncing drops extra clicks that arrive before the earlier one has been handled; every
    // click still goes to the single onViewClicked(View), which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step by type.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_hide, "field 'flHide' and method 'onViewClicked'");
    target.flHide = Utils.castView(view, R.id.fl_hide, "field 'flHide'", FrameLayout.class);
    flHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentHideSet = Utils.findRequiredViewAsType(source, R.id.tv_current_hide_set, "field 'tvCurrentHideSet'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // This row is only clickable; no activity field holds it, so it lives only in flAccountView.
    view = Utils.findRequiredView(source, R.id.fl_account, "method 'onViewClicked'");
    flAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_service, "method 'onViewClicked'");
    flUserServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_privacy, "method 'onViewClicked'");
    flPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_version, "method 'onViewClicked'");
    flVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_cache, "method 'onViewClicked'");
    flCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_person_info_order, "method 'onViewClicked'");
    flPersonInfoOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_third_share_info_order, "method 'onViewClicked'");
    flThirdShareInfoOrderView = view;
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
    SettingActivity target = this.target;
    // A second unbind finds no target and fails loudly instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the binding counts as released while the fields below are reset.
    this.target = null;

    // Nulling the activity's fields stops them from pointing at views of the released layout.
    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.flHide = null;
    target.tvCurrentHideSet = null;
    target.tvAppVersion = null;
    target.tvCache = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    flHideView.setOnClickListener(null);
    flHideView = null;
    flAccountView.setOnClickListener(null);
    flAccountView = null;
    flUserServiceView.setOnClickListener(null);
    flUserServiceView = null;
    flPrivacyView.setOnClickListener(null);
    flPrivacyView = null;
    flVersionView.setOnClickListener(null);
    flVersionView = null;
    flCacheView.setOnClickListener(null);
    flCacheView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    flPersonInfoOrderView.setOnClickListener(null);
    flPersonInfoOrderView = null;
    flThirdShareInfoOrderView.setOnClickListener(null);
    flThirdShareInfoOrderView = null;
  }
}
