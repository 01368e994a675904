/*
 * Binds the service popup's list view from the source view, requiring it to exist as a
 * RecyclerView, and nulls it on unbind. The target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.book.assistant.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectServicePopup_ViewBinding implements Unbinder {
  public SelectServicePopup target;

  @UiThread
  public SelectServicePopup_ViewBinding(SelectServicePopup target, View source) {
    this.target = target;

    target.rvServiceType = Utils.findRequiredViewAsType(source, R.id.rv_service_type, "field 'rvServiceType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServicePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvServiceType = null;
  }
}
