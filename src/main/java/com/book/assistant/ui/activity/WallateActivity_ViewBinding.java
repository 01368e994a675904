/*
 * Connects WallateActivity to its layout. The constructor looks up each required view in the
 * source root and stores it into the activity's fields. It also gives five views a debounced click
 * listener that forwards to onViewClicked. Those five views are kept here so that unbind can
 * detach their listeners after nulling the activity's view fields. unbind may run only once.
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
import com.book.assistant.ui.view.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

public class WallateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public WallateActivity target;

    /**
     * Views with listeners are held so that unbind can remove the listeners; the last two have no
     * matching activity field and are kept only for that purpose.
     */
    public View ivImageView;
    public View ivIncomeTipsView;
    public View tvWithdrawView;
    public View bindAccountView;
    public View withdrawRecordView;

    @UiThread
    public WallateActivity_ViewBinding(WallateActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field and method when the id is absent
        // from the layout, rather than leaving a null field.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // Debounced listener: a second tap that arrives before the posted re-enable runs is
        // ignored, so a quick double tap does not start a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in a single step.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.tvBalanceAmount = Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'tvBalanceAmount'", TextView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_income_tips, "field 'ivIncomeTips' and method 'onViewClicked'");
        target.ivIncomeTips = Utils.castView(view, R.id.iv_income_tips, "field 'ivIncomeTips'", ImageView.class);
        ivIncomeTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        tvWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.vpIncome = Utils.findRequiredViewAsType(source, R.id.vp_income, "field 'vpIncome'", ViewPagerFixed.class);

        // Only the click listener matters for this view, so no activity field is written.
        bindAccountView = Utils.findRequiredView(source, R.id.tv_bind_account, "method 'onViewClicked'");
        bindAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        withdrawRecordView = Utils.findRequiredView(source, R.id.ll_withdraw_record, "method 'onViewClicked'");
        withdrawRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallateActivity target = this.target;
        // Nulling target first makes a second call fail here instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.tvBalanceAmount = null;
        target.tvTotalIncome = null;
        target.tvWaitPay = null;
        target.ivIncomeTips = null;
        target.tvWithdraw = null;
        target.tablayout = null;
        target.vpIncome = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the activity.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        ivIncomeTipsView.setOnClickListener(null);
        ivIncomeTipsView = null;
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;

        bindAccountView.setOnClickListener(null);
        bindAccountView = null;

        withdrawRecordView.setOnClickListener(null);
        withdrawRecordView = null;
    }
}
