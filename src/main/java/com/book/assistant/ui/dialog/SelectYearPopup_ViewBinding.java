/*
 * Looks up the required rv_year RecyclerView inside the popup's root view and stores it in
 * SelectYearPopup.rvYear; unbind() sets that field back to null.
 */
package com.book.assistant.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class SelectYearPopup_ViewBinding implements Unbinder {
  public SelectYearPopup target;

  @UiThread
  public SelectYearPopup_ViewBinding(SelectYearPopup target, View source) {
    this.target = target;

    target.rvYear = Utils.findRequiredViewAsType(source, R.id.rv_year, "field 'rvYear'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectYearPopup target = this.target;
    // unbind() may run only once; a second call finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvYear = null;
  }
}
