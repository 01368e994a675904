/*
 * Connects NewAccredActivity's annotated fields to the views of its inflated layout and wires the
 * clicks of three views to onViewClicked; unbind undoes both. The constructor must run before the
 * activity touches any bound field, and unbind may run only once.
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

public class NewAccredActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public NewAccredActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  public View ivImageView;

  public View ivPreStepView;

  public View tvSkipView;

  @UiThread
  public NewAccredActivity_ViewBinding(final NewAccredActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, putting the description string in
    // its message. castView then checks that the view is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a quick double tap reaches onViewClicked only once. The clicked view is passed on for the id
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // The step indicators are stored as plain View with no type check, since the activity only
    // changes their background.
    target.view_step1 = Utils.findRequiredView(source, R.id.view_step1, "field 'view_step1'");
    target.view_step2 = Utils.findRequiredView(source, R.id.view_step2, "field 'view_step2'");
    target.view_step3 = Utils.findRequiredView(source, R.id.view_step3, "field 'view_step3'");
    target.view_step4 = Utils.findRequiredView(source, R.id.view_step4, "field 'view_step4'");
    target.view_step5 = Utils.findRequiredView(source, R.id.view_step5, "field 'view_step5'");
    target.view_step6 = Utils.findRequiredView(source, R.id.view_step6, "field 'view_step6'");
    target.view_step7 = Utils.findRequiredView(source, R.id.view_step7, "field 'view_step7'");
    target.view_step8 = Utils.findRequiredView(source, R.id.view_step8, "field 'view_step8'");
    view = Utils.findRequiredView(source, R.id.iv_pre_step, "field 'ivPreStep' and method 'onViewClicked'");
    target.ivPreStep = Utils.castView(view, R.id.iv_pre_step, "field 'ivPreStep'", ImageView.class);
    ivPreStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flRootView = Utils.findRequiredViewAsType(source, R.id.fl_root_view, "field 'flRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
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
    NewAccredActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.view_step1 = null;
    target.view_step2 = null;
    target.view_step3 = null;
    target.view_step4 = null;
    target.view_step5 = null;
    target.view_step6 = null;
    target.view_step7 = null;
    target.view_step8 = null;
    target.ivPreStep = null;
    target.flRootView = null;
    target.tvSkip = null;

    // Listeners are removed so the views no longer hold the anonymous listener classes that
    // capture the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    ivPreStepView.setOnClickListener(null);
    ivPreStepView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
