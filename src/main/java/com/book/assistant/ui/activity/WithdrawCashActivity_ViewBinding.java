/*
 * Assigns twelve WithdrawCashActivity view fields from the source layout and sends debounced
 * clicks from five of those views to onViewClicked with the clicked view, which the activity
 * switches on by id. Each clickable view is also kept in its own field so unbind can remove its
 * listener. unbind nulls the target's fields and listeners and can succeed only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.ClearEditText1;

public class WithdrawCashActivity_ViewBinding implements Unbinder {
   /**
    * Set to null in unbind, so a second unbind call detects the cleared state and throws.
    */
   public WithdrawCashActivity target;

   /**
    * These five fields hold the views that received click listeners, so that unbind can detach
    * each one.
    */
   public View viewIvImage;

   public View viewBtnRight;

   public View viewBtAll;

   public View viewConfirm;

   public View viewTvChange;

   @UiThread
   public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
      this.target = target;

      View view;
      // ButterKnife's findRequiredView throws when the id is absent from the layout, and the
      // description string names the field and method in that error. castView then checks that the
      // view is an ImageView.
      view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
      target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
      viewIvImage = view;
      // Each listener captures target and calls onViewClicked with the clicked view, so one
      // handler serves all five views. Debouncing drops rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
      view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
      target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
      viewBtnRight = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
      target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", TextView.class);
      // The cast fails if the layout declares this id with a type other than ClearEditText1.
      target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", ClearEditText1.class);
      view = Utils.findRequiredView(source, R.id.bt_all, "field 'mBtAll' and method 'onViewClicked'");
      target.mBtAll = Utils.castView(view, R.id.bt_all, "field 'mBtAll'", TextView.class);
      viewBtAll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
      view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
      target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
      viewConfirm = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvWithdrawTip'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
      target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
      viewTvChange = view;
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
      WithdrawCashActivity target = this.target;
      // Throwing on a second call prevents the fields from being cleared twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mIvImage = null;
      target.mTxtTitle = null;
      target.btnRight = null;
      target.mTvTitle = null;
      target.mTvTotal = null;
      target.tvMoneyUnit = null;
      target.mEtMoney = null;
      target.mBtAll = null;
      target.mTvAlipay = null;
      target.mConfirm = null;
      target.tvWithdrawTip = null;
      target.tvChange = null;

      // Removing the listeners matters because each anonymous listener holds the target activity;
      // after unbind, the views keep no path back to it.
      viewIvImage.setOnClickListener(null);
      viewIvImage = null;
      viewBtnRight.setOnClickListener(null);
      viewBtnRight = null;
      viewBtAll.setOnClickListener(null);
      viewBtAll = null;
      viewConfirm.setOnClickListener(null);
      viewConfirm = null;
      viewTvChange.setOnClickListener(null);
      viewTvChange = null;
   }
}
