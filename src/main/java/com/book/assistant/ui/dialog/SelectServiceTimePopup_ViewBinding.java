/*
 * Binding for the service time popup. The constructor requires rv_service_time as a RecyclerView
 * in source and keeps it only in a local. It then ends with throw null, which throws
 * NullPointerException. unbind throws IllegalStateException on every call.
 */
package com.book.assistant.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectServiceTimePopup_ViewBinding implements Unbinder {
  @UiThread
  public SelectServiceTimePopup_ViewBinding(SelectServiceTimePopup target, View source) {
    RecyclerView rvServiceTime = Utils.findRequiredViewAsType(source, R.id.rv_service_time, "field 'rvServiceTime'", RecyclerView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
