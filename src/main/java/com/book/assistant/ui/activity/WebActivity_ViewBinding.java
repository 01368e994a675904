/*
 * Binds the web activity's fields to views in the source layout and sends debounced clicks on the
 * iv_image view to its onClick method. The unbind method reverses each step and can succeed only
 * once per binding.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.LollipopFixedWebView;

public class WebActivity_ViewBinding implements Unbinder {
   /**
    * Kept until unbind, which sets it to null so that a later unbind call can detect the cleared
    * state.
    */
   public WebActivity target;

   /**
    * Kept so that unbind can remove the click listener it holds, because that listener captures
    * the target activity.
    */
   public View viewIvImage;

   @UiThread
   public WebActivity_ViewBinding(final WebActivity target, View source) {
      this.target = target;

      View view;
      target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LollipopFixedWebView.class);
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
      view = Utils.findRequiredView(source, R.id.iv_image, "method 'onClick'");
      viewIvImage = view;
      // ButterKnife's debouncing listener drops rapid repeat clicks before doClick runs, so a fast
      // double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      WebActivity target = this.target;
      // A second call finds target already null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.ll_web = null;
      target.toolbar = null;
      target.txt_title = null;

      viewIvImage.setOnClickListener(null);
      viewIvImage = null;
   }
}
