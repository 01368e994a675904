/*
 * Butter Knife binding for OfficialAccountDialog that assigns its five view fields from the root
 * view. Clicks on confirm, unbind and iv_close are routed to onViewClick through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. The three clickable views are
 * kept in fields so unbind can detach their listeners; unbind then drops every reference and
 * throws if it is called twice.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class OfficialAccountDialog_ViewBinding implements Unbinder {
  public OfficialAccountDialog target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  public View confirmView;

  public View unbindView;

  public View closeView;

  @UiThread
  public OfficialAccountDialog_ViewBinding(final OfficialAccountDialog target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    View view;
    // findRequiredView followed by castView lets one lookup both fill the field and receive the
    // listener; the description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtnConfirm' and method 'onViewClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind, "field 'mBtnUnbind' and method 'onViewClick'");
    target.mBtnUnbind = Utils.castView(view, R.id.unbind, "field 'mBtnUnbind'", Button.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Field references are cleared first, then each stored view loses its click listener so it no
    // longer reaches the dialog.
    OfficialAccountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mBtnConfirm = null;
    target.mTvContent = null;
    target.mBtnUnbind = null;
    target.mIvClose = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
