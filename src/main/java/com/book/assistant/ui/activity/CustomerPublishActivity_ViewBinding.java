/*
 * Binds the views of CustomerPublishActivity's layout to the activity's fields and routes clicks
 * on nine views to its onViewClicked method. The constructor looks each view up in the source
 * hierarchy and casts it to the type of its field. For each clickable view it attaches a
 * debouncing listener that forwards the clicked view, and the activity tells the views apart by
 * their ids. Clickable views are also kept in this object's own fields so that unbind can later
 * detach their listeners. unbind is the matching teardown and may run only once per binding.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class CustomerPublishActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks a binding that has already
     * been torn down.
     */
    public CustomerPublishActivity target;

    /**
     * These nine fields hold views that have a click listener attached, kept so unbind can remove
     * those listeners; five of them have no matching field on the activity at all.
     */
    public View ivImageView;
    public View flSelectServiceView;
    public View ivReduceView;
    public View ivAddView;
    public View flSelectStartTimeView;
    public View flAddressView;
    public View flServiceFeeView;
    public View flRemarkView;
    public View tvPayNowView;

    /**
     * Must run on the main thread, since it touches views and sets listeners. If a required id is
     * missing from source, or its view is of the wrong class, the lookup or cast throws, and the
     * quoted description names the field or method in the message.
     */
    @UiThread
    public CustomerPublishActivity_ViewBinding(CustomerPublishActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler: findRequiredView fetches the
        // view, castView checks that it is an ImageView before assigning mIvImage, and the same
        // reference is then stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // The listener calls the constructor's target parameter, not this.target, so nulling the
        // binding's field alone would not stop clicks; that is why unbind must also clear each
        // listener. A second tap that lands before the debouncing listener re-enables itself is
        // dropped, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one call and get no listener, so this
        // object keeps no field for them.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_select_service, "field 'flSelectService' and method 'onViewClicked'");
        target.flSelectService = Utils.castView(view, R.id.fl_select_service, "field 'flSelectService'", FrameLayout.class);
        flSelectServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
        target.tvServiceContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvServiceContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onViewClicked'");
        target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
        ivReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvServiceAmount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tvServiceAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onViewClicked'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvServiceStartTime = Utils.findRequiredViewAsType(source, R.id.tv_service_start_time, "field 'tvServiceStartTime'", TextView.class);
        target.tvEnterAddressTips = Utils.findRequiredViewAsType(source, R.id.tv_enter_address_tips, "field 'tvEnterAddressTips'", TextView.class);
        target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
        target.tvCustomerInfo = Utils.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'tvCustomerInfo'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        // From here on the views serve only as click sources: no activity field is set, and the
        // reference is kept solely so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.fl_select_start_time, "method 'onViewClicked'");
        flSelectStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_address, "method 'onViewClicked'");
        flAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_service_fee, "method 'onViewClicked'");
        flServiceFeeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_remark, "method 'onViewClicked'");
        flRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_now, "method 'onViewClicked'");
        tvPayNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor: the activity's view fields are nulled and every stored listener is
     * removed, so the activity and the views no longer reference each other through this binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomerPublishActivity target = this.target;
        // A second call fails fast here instead of reaching the already-nulled view fields below
        // with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy serves the rest of the teardown after the field is cleared, so the guard
        // above trips on any later call.
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.btnRight = null;
        target.flSelectService = null;
        target.tvServiceName = null;
        target.tvServiceContent = null;
        target.ivReduce = null;
        target.tvServiceAmount = null;
        target.iv_add = null;
        target.tvServiceStartTime = null;
        target.tvEnterAddressTips = null;
        target.llAddressInfo = null;
        target.tvAddressName = null;
        target.tvDetailAddress = null;
        target.tvCustomerInfo = null;
        target.tvRemark = null;
        target.tvServiceFee = null;
        target.tvTotalPrice = null;

        // Removing the listener drops the anonymous class that still captures the activity; the
        // field is nulled afterwards so the view itself can be collected.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        flSelectServiceView.setOnClickListener(null);
        flSelectServiceView = null;
        ivReduceView.setOnClickListener(null);
        ivReduceView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        flSelectStartTimeView.setOnClickListener(null);
        flSelectStartTimeView = null;
        flAddressView.setOnClickListener(null);
        flAddressView = null;
        flServiceFeeView.setOnClickListener(null);
        flServiceFeeView = null;
        flRemarkView.setOnClickListener(null);
        flRemarkView = null;
        tvPayNowView.setOnClickListener(null);
        tvPayNowView = null;
    }
}
