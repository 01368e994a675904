/*
 * Binds views from the given root into AccredUserinfoActivity2's fields and routes clicks on ten
 * of them to the activity's single onViewClicked method, which receives the clicked view and can
 * tell them apart by id. The constructor looks up each view by id, casts it to the field's
 * declared type, and keeps every clickable view in a field of its own. unbind relies on those
 * fields to detach the listeners after the activity's fields are cleared. Calls must run
 * constructor first, then unbind at most once; a second unbind throws IllegalStateException.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class AccredUserinfoActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  public AccredUserinfoActivity2 target;

  /**
   * Each View field below keeps a clickable view so unbind can remove its listener even after the
   * matching activity field is nulled.
   */
  public View ivImageView;

  public View rivVideoCoverView;

  public View rivPhoto1View;

  public View rivPhoto2View;

  public View rivPhoto3View;

  public View flChangeVideoView;

  public View flChangePhoto1View;

  public View flChangePhoto2View;

  public View flChangePhoto3View;

  public View nextView;

  @UiThread
  public AccredUserinfoActivity2_ViewBinding(AccredUserinfoActivity2 target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the layout, and the
    // description string goes into that error message to name the field and method involved.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so a layout that uses a different widget
    // for this id fails here at bind time, not later at use.
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so rapid double taps reach onViewClicked only once. The anonymous listener captures
    // target, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field, with no click handler, are looked up and cast in one step.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivPicDemo = Utils.findRequiredViewAsType(source, R.id.iv_pic_demo, "field 'ivPicDemo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.riv_video_cover, "field 'rivVideoCover' and method 'onViewClicked'");
    target.rivVideoCover = Utils.castView(view, R.id.riv_video_cover, "field 'rivVideoCover'", RoundedImageView.class);
    rivVideoCoverView = view;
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
    target.ivVideoStart = Utils.findRequiredViewAsType(source, R.id.iv_video_start, "field 'ivVideoStart'", ImageView.class);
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
    // tv_next has no field on the activity; only its click is bound, so nextView is the sole
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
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
    // A local copy lets this.target be cleared first while the activity's fields are still
    // reachable for nulling.
    AccredUserinfoActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.ivPicDemo = null;
    target.rivVideoCover = null;
    target.rivPhoto1 = null;
    target.rivPhoto2 = null;
    target.rivPhoto3 = null;
    target.ivVideoStart = null;
    target.flChangeVideo = null;
    target.flChangePhoto1 = null;
    target.flChangePhoto2 = null;
    target.flChangePhoto3 = null;

    // Removing each listener drops the anonymous object that captured the activity, so the views
    // no longer hold the activity alive.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    rivVideoCoverView.setOnClickListener(null);
    rivVideoCoverView = null;
    rivPhoto1View.setOnClickListener(null);
    rivPhoto1View = null;
    rivPhoto2View.setOnClickListener(null);
    rivPhoto2View = null;
    rivPhoto3View.setOnClickListener(null);
    rivPhoto3View = null;
    flChangeVideoView.setOnClickListener(null);
    flChangeVideoView = null;
    flChangePhoto1View.setOnClickListener(null);
    flChangePhoto1View = null;
    flChangePhoto2View.setOnClickListener(null);
    flChangePhoto2View = null;
    flChangePhoto3View.setOnClickListener(null);
    flChangePhoto3View = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
