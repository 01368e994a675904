/*
 * Binds the address picker's map, search box, list, map frame, arrow and root layout from a view
 * hierarchy. Clicks on the title image, the search button and the arrow frame are all routed to
 * the single onViewClicked, which switches on the view id. The constructor must run before the
 * activity uses any bound field. unbind nulls those fields, detaches the three click listeners and
 * may be called only once.
 */
package com.book.assistant.ui.activity;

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

import com.amap.api.maps.TextureMapView;
import com.book.assistant.R;
import com.book.assistant.ui.view.ClearEditText;

public class ServiceSelectAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws IllegalStateException.
   */
  public ServiceSelectAddressActivity target;

  /**
   * The three clickable views are kept here so unbind can detach exactly the listeners it
   * attached.
   */
  public View ivImageView;

  public View searchView;

  public View arrowView;

  @UiThread
  public ServiceSelectAddressActivity_ViewBinding(final ServiceSelectAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if R.id.iv_image is missing from the layout, naming the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // Debounced so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // The map view is assigned only; the activity itself calls its lifecycle methods such as
    // onCreate and onDestroy.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    // The search button and arrow frame are looked up only for their click listeners and are not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click here toggles the activity's arrowState between expanded and collapsed.
    view = Utils.findRequiredView(source, R.id.fl_arrow, "method 'onViewClicked'");
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ServiceSelectAddressActivity target = this.target;
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.mMapView = null;
    target.mEtSearch = null;
    target.mRvContent = null;
    target.flMap = null;
    target.ivArrow = null;
    target.layout = null;

    // Each listener is detached before its reference is dropped, since the views can outlive this
    // binding.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
