/*
 * Binds the popup's service-type RecyclerView field to the view with id rv_service_type inside the
 * given root view, and unbind() sets that field back to null.
 */
package com.book.assistant.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectServiceTypePopup_ViewBinding implements Unbinder {
  public SelectServiceTypePopup target;

  @UiThread
  public SelectServiceTypePopup_ViewBinding(SelectServiceTypePopup target, View source) {
    this.target = target;

    target.rvServiceType = Utils.findRequiredViewAsType(source, R.id.rv_service_type, "field 'rvServiceType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceTypePopup target = this.target;
    // A second unbind() throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvServiceType = null;
  }
}
