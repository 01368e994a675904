/*
 * Binds the service address screen's views into the fields of a ServiceAddressActivity and sends
 * clicks from nine of them to that activity's single onViewClicked method. The constructor looks
 * up each view in source by id, casts it to the field's declared type and assigns it to the
 * target. For each clickable view it also keeps the raw View in a field of this binding, so that
 * unbind can later detach its listener. unbind must be called at most once after the constructor:
 * it nulls the target's view fields and this binding's own view references, and a second call
 * throws IllegalStateException.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

/**
 * 服务位置页面 ViewBinding 类
 */
public class ServiceAddressActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    public ServiceAddressActivity target;
    /**
     * This field and the ones below hold the views that got a click listener, kept only so unbind
     * can remove each listener and drop the reference.
     */
    public View ivImageView;
    public View tvSelectAddressView;
    public View ivMaleSelectView;
    public View ivFemaleSelectView;
    public View tvSendCodeView;
    public View tvCustomerMaleView;
    public View tvCustomerFemaleView;
    public View tvConfirmView;
    public View tvDeleteAllView;

    /**
     * Must run on the UI thread after the layout is inflated, because every lookup is a required
     * one. If any id is missing from source, ButterKnife throws and uses the quoted description in
     * the error message.
     */
    @UiThread
    public ServiceAddressActivity_ViewBinding(ServiceAddressActivity target, View source) {
        this.target = target;

        // 绑定顶部导航栏视图
        View iv_imageView = Utils.findRequiredView(source,
            R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before it is assigned, so a layout
        // type change fails here rather than at a later use of mIvImage.
        target.mIvImage = Utils.castView(iv_imageView, R.id.iv_image,
            "field 'mIvImage'", ImageView.class);
        this.ivImageView = iv_imageView;
        // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs, so a
        // double tap does not call onViewClicked twice.
        iv_imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view below forwards to the same onViewClicked, so the activity
                // must tell the views apart by view id.
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source,
            R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source,
            R.id.btn_right, "field 'btnRight'", TextView.class);

        // 绑定地址相关视图
        View tv_select_addressView = Utils.findRequiredView(source,
            R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
        target.tvSelectAddress = Utils.castView(tv_select_addressView, R.id.tv_select_address,
            "field 'tvSelectAddress'", TextView.class);
        this.tvSelectAddressView = tv_select_addressView;
        tv_select_addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain inputs and containers are bound with findRequiredViewAsType, which does the lookup
        // and the cast in one step and attaches no listener.
        target.etDetailAddress = Utils.findRequiredViewAsType(source,
            R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);

        // 绑定客户信息相关视图
        target.etCustomerName = Utils.findRequiredViewAsType(source,
            R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
        View iv_male_selectView = Utils.findRequiredView(source,
            R.id.iv_male_select, "field 'ivMaleSelect' and method 'onViewClicked'");
        target.ivMaleSelect = Utils.castView(iv_male_selectView, R.id.iv_male_select,
            "field 'ivMaleSelect'", ImageView.class);
        this.ivMaleSelectView = iv_male_selectView;
        iv_male_selectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iv_female_selectView = Utils.findRequiredView(source,
            R.id.iv_female_select, "field 'ivFemaleSelect' and method 'onViewClicked'");
        target.ivFemaleSelect = Utils.castView(iv_female_selectView, R.id.iv_female_select,
            "field 'ivFemaleSelect'", ImageView.class);
        this.ivFemaleSelectView = iv_female_selectView;
        iv_female_selectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCustomerPhone = Utils.findRequiredViewAsType(source,
            R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);

        // 绑定验证码相关视图
        target.flVerifyCode = Utils.findRequiredViewAsType(source,
            R.id.fl_verify_code, "field 'flVerifyCode'", FrameLayout.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source,
            R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        View tv_send_codeView = Utils.findRequiredView(source,
            R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(tv_send_codeView, R.id.tv_send_code,
            "field 'tvSendCode'", TextView.class);
        this.tvSendCodeView = tv_send_codeView;
        tv_send_codeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 绑定搜索历史相关视图
        target.llHistory = Utils.findRequiredViewAsType(source,
            R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        // Bound only as a field; whatever fills or listens to this list is left to the activity.
        target.rvSearchHistory = Utils.findRequiredViewAsType(source,
            R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);

        // 绑定性别选择和确认按钮视图
        View tv_customer_maleView = Utils.findRequiredView(source,
            R.id.tv_customer_male, "field 'tvCustomerMale' and method 'onViewClicked'");
        target.tvCustomerMale = Utils.castView(tv_customer_maleView, R.id.tv_customer_male,
            "field 'tvCustomerMale'", TextView.class);
        this.tvCustomerMaleView = tv_customer_maleView;
        tv_customer_maleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tv_customer_femaleView = Utils.findRequiredView(source,
            R.id.tv_customer_female, "field 'tvCustomerFemale' and method 'onViewClicked'");
        target.tvCustomerFemale = Utils.castView(tv_customer_femaleView, R.id.tv_customer_female,
            "field 'tvCustomerFemale'", TextView.class);
        this.tvCustomerFemaleView = tv_customer_femaleView;
        tv_customer_femaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound like the other clickable views; its click also goes to onViewClicked and is told
        // apart by its id.
        View tv_confirmView = Utils.findRequiredView(source,
            R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(tv_confirmView, R.id.tv_confirm,
            "field 'tvConfirm'", TextView.class);
        this.tvConfirmView = tv_confirmView;
        tv_confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // 绑定删除所有按钮
        View tv_delete_allView = Utils.findRequiredView(source,
            R.id.tv_delete_all, "method 'onViewClicked'");
        // tv_delete_all has no field on the activity, only a click handler, so only this binding
        // keeps it and unbind clears nothing for it on the target.
        this.tvDeleteAllView = tv_delete_allView;
        tv_delete_allView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceAddressActivity target = this.target;
        // A second unbind reaches here with target already null and fails loudly instead of
        // dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is cleared before the fields are wiped, so the binding no longer
        // holds the activity even while the rest of the method runs.
        this.target = null;

        // 清空所有视图引用
        target.mIvImage = null;
        // Nulling the activity's view fields lets the view tree be collected once the activity no
        // longer needs it; any later use of these fields in the activity will see null.
        target.mTxtTitle = null;
        target.btnRight = null;
        target.tvSelectAddress = null;
        target.etDetailAddress = null;
        target.etCustomerName = null;
        target.ivMaleSelect = null;
        target.ivFemaleSelect = null;
        target.etCustomerPhone = null;
        target.flVerifyCode = null;
        target.etVerifyCode = null;
        target.tvSendCode = null;
        target.llHistory = null;
        target.rvSearchHistory = null;
        target.tvCustomerMale = null;
        target.tvCustomerFemale = null;
        target.tvConfirm = null;

        // 清空所有点击事件监听器
        this.ivImageView.setOnClickListener(null);
        // Each listener is removed before the reference is dropped, because the anonymous listener
        // captures target and would otherwise keep the activity reachable from the view.
        this.ivImageView = null;
        this.tvSelectAddressView.setOnClickListener(null);
        this.tvSelectAddressView = null;
        this.ivMaleSelectView.setOnClickListener(null);
        this.ivMaleSelectView = null;
        this.ivFemaleSelectView.setOnClickListener(null);
        this.ivFemaleSelectView = null;
        this.tvSendCodeView.setOnClickListener(null);
        this.tvSendCodeView = null;
        this.tvCustomerMaleView.setOnClickListener(null);
        this.tvCustomerMaleView = null;
        this.tvCustomerFemaleView.setOnClickListener(null);
        this.tvCustomerFemaleView = null;
        this.tvConfirmView.setOnClickListener(null);
        this.tvConfirmView = null;
        this.tvDeleteAllView.setOnClickListener(null);
        // Once this is done, every view reference held by the binding is null.
        this.tvDeleteAllView = null;
    }
}
