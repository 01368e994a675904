/*
 * Binds SelectServiceTypeActivity's views. It assigns the back image, title, right button, failure
 * banner and message text to the activity's fields. It wires four click targets to onViewClicked
 * through debouncing listeners: the back image, the banner and the two service cards. The cards
 * are not stored on the activity; they are kept only here, so their listeners can still be
 * removed. unbind throws IllegalStateException if the bindings were already cleared. Otherwise it
 * nulls the five activity fields and then detaches and drops each of the four listeners.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectServiceTypeActivity_ViewBinding implements Unbinder {
  public SelectServiceTypeActivity target;

  /**
   * Each of these four views is kept only so unbind can clear its click listener.
   */
  public View ivImageView;

  public View llLocationFailView;

  public View flServiceType1View;

  public View flServiceType2View;

  @UiThread
  public SelectServiceTypeActivity_ViewBinding(final SelectServiceTypeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title and right button are only looked up and assigned; they get no listener.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_location_fail, "field 'mLlLocationFail' and method 'onViewClicked'");
    target.mLlLocationFail = Utils.castView(view, R.id.ll_location_fail, "field 'mLlLocationFail'", LinearLayout.class);
    llLocationFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLocationMsg = Utils.findRequiredViewAsType(source, R.id.tv_locationMsg, "field 'mTvLocationMsg'", TextView.class);
    // Found only to attach the click handler; the activity has no field for this card.
    view = Utils.findRequiredView(source, R.id.fl_service_type1, "method 'onViewClicked'");
    flServiceType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_service_type2, "method 'onViewClicked'");
    flServiceType2View = view;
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
    SelectServiceTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above instead of touching null views.
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.mLlLocationFail = null;
    target.mTvLocationMsg = null;

    // Listeners are removed one by one, so the views stop forwarding clicks to a released
    // activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    llLocationFailView.setOnClickListener(null);
    llLocationFailView = null;
    flServiceType1View.setOnClickListener(null);
    flServiceType1View = null;
    flServiceType2View.setOnClickListener(null);
    flServiceType2View = null;
  }
}
