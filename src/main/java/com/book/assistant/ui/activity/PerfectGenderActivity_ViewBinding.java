/*
 * Connects PerfectGenderActivity to its layout: six views are stored in the activity's fields, and
 * four of them get debouncing click listeners that all call onViewClicked. The binder keeps its
 * own reference to each clicked view so unbind can remove the listeners. iv_image and bt_next have
 * no activity field, so these references are their only handles. unbind may run once; a second
 * call throws because target is already null.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class PerfectGenderActivity_ViewBinding implements Unbinder {
  public PerfectGenderActivity target;

  public View llFemaleView;

  public View llMaleView;

  public View ivImageView;

  public View btNextView;

  /**
   * Main thread only. Each id must exist in source with the stated type, or construction throws
   * and names the quoted field or method.
   */
  @UiThread
  public PerfectGenderActivity_ViewBinding(PerfectGenderActivity target, View source) {
    this.target = target;

    View view;
    // ll_female is both a field and a click source, so a single lookup is cast for mLlFemale and
    // is also kept in llFemaleView.
    view = Utils.findRequiredView(source, R.id.ll_female, "field 'mLlFemale' and method 'onViewClicked'");
    target.mLlFemale = Utils.castView(view, R.id.ll_female, "field 'mLlFemale'", LinearLayout.class);
    llFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
    target.mIvFemaleSelect = Utils.findRequiredViewAsType(source, R.id.iv_female_select, "field 'mIvFemaleSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_male, "field 'mLlMale' and method 'onViewClicked'");
    target.mLlMale = Utils.castView(view, R.id.ll_male, "field 'mLlMale'", LinearLayout.class);
    llMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
    target.mIvMaleSelect = Utils.findRequiredViewAsType(source, R.id.iv_male_select, "field 'mIvMaleSelect'", ImageView.class);
    // Only the listener is wired here; the activity's switch handles iv_image by calling its
    // onBackPressed.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
    ivImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    btNextView = view;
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
    // Clears the six view fields and then the four listeners. Without removing the listeners, the
    // views would keep capturing the activity through target.
    PerfectGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlFemale = null;
    target.mIvFemale = null;
    target.mIvFemaleSelect = null;
    target.mLlMale = null;
    target.mIvMale = null;
    target.mIvMaleSelect = null;

    llFemaleView.setOnClickListener(null);
    llFemaleView = null;
    llMaleView.setOnClickListener(null);
    llMaleView = null;
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
