/*
 * Binds the service dialog's close icon and service list from the source view and nulls both on
 * unbind. Clearing target first makes a second unbind throw IllegalStateException.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectServiceDialog_ViewBinding implements Unbinder {
  public SelectServiceDialog target;

  @UiThread
  public SelectServiceDialog_ViewBinding(SelectServiceDialog target, View source) {
    this.target = target;

    // Both ids are required, and each is cast to the stated view type.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rvUserService = Utils.findRequiredViewAsType(source, R.id.rv_user_service, "field 'rvUserService'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvUserService = null;
  }
}
