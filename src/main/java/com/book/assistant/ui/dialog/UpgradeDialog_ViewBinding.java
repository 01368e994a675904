/*
 * Connects UpgradeDialog's four view fields to views in its root view by id and sets them back to
 * null in unbind().
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.progressroundbutton.AnimDownloadProgressButton;

public class UpgradeDialog_ViewBinding implements Unbinder {
  public UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.tvVersionTxt = Utils.findRequiredViewAsType(source, R.id.tv_version_txt, "field 'tvVersionTxt'", TextView.class);
    // The update button is cast to AnimDownloadProgressButton, so the layout must use that class
    // or a subclass for bt_update.
    target.mAnimDownloadProgressButton = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mAnimDownloadProgressButton'", AnimDownloadProgressButton.class);
    // fl_cancel is fetched only as a plain View, so any view class works there, but the id must
    // still exist.
    target.mFlCancel = Utils.findRequiredView(source, R.id.fl_cancel, "field 'mFlCancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    // Calling unbind() a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.tvVersionTxt = null;
    target.mAnimDownloadProgressButton = null;
    target.mFlCancel = null;
  }
}
