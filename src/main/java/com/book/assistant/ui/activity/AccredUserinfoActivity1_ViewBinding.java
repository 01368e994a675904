/*
 * Connects the inflated layout to AccredUserinfoActivity1. The constructor looks up each required
 * view in source and casts it into the activity's field. Clicks on seven views go to onViewClicked
 * through DebouncingOnClickListener. The clickable views are also kept in private fields so unbind
 * can detach their listeners; tv_next and fl_user_signature get a listener but no activity field.
 * unbind clears every field the constructor set and may be called only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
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

public class AccredUserinfoActivity1_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AccredUserinfoActivity1 target;

  private View ivImageView;

  private View heightView;

  private View weightView;

  private View chestView;

  private View educationView;

  private View nextView;

  private View signatureView;

  @UiThread
  public AccredUserinfoActivity1_ViewBinding(final AccredUserinfoActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title and right button are bound without click listeners.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv_height, "field 'sivHeight' and method 'onViewClicked'");
    target.sivHeight = Utils.castView(view, R.id.siv_height, "field 'sivHeight'", SelectItemView.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_weight, "field 'sivWeight' and method 'onViewClicked'");
    target.sivWeight = Utils.castView(view, R.id.siv_weight, "field 'sivWeight'", SelectItemView.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_chest, "field 'sivChest' and method 'onViewClicked'");
    target.sivChest = Utils.castView(view, R.id.siv_chest, "field 'sivChest'", SelectItemView.class);
    chestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_education, "field 'sivEducation' and method 'onViewClicked'");
    target.sivEducation = Utils.castView(view, R.id.siv_education, "field 'sivEducation'", SelectItemView.class);
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.wlvLabel = Utils.findRequiredViewAsType(source, R.id.wlv_label, "field 'wlvLabel'", WithAddLabelView.class);
    // Only the click handler is needed here, so the view is found but not cast or stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_signature, "method 'onViewClicked'");
    signatureView = view;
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
    AccredUserinfoActivity1 target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.sivHeight = null;
    target.sivWeight = null;
    target.sivChest = null;
    target.sivEducation = null;
    target.wlvLabel = null;

    // Listeners are detached so these views no longer reference the activity through the anonymous
    // click listeners.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    chestView.setOnClickListener(null);
    chestView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
  }
}
