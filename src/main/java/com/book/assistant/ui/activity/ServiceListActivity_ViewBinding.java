/*
 * Binds the service list screen's views into the fields of a ServiceListActivity and sends clicks
 * on the back icon and on the price mode selector to its onViewClicked method. The constructor
 * performs required lookups, so any missing id fails immediately, and it keeps the two clickable
 * views so unbind can remove their listeners. unbind clears the activity's view fields and this
 * binding's references, and it throws IllegalStateException if called a second time.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

/**
 * 服务项目页面 ViewBinding 类
 */
public class ServiceListActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public ServiceListActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    public View ivImageView;
    public View flSelectPriceModeView;

    @UiThread
    public ServiceListActivity_ViewBinding(ServiceListActivity target, View source) {
        this.target = target;

        // 绑定顶部导航栏视图
        View iv_imageView = Utils.findRequiredView(source,
            R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(iv_imageView, R.id.iv_image,
            "field 'mIvImage'", ImageView.class);
        this.ivImageView = iv_imageView;
        iv_imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both clickable views forward here, so the activity switches on the view id.
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source,
            R.id.txt_title, "field 'mTxtTitle'", TextView.class);

        // 绑定价格模式选择视图
        View fl_select_price_modeView = Utils.findRequiredView(source,
            R.id.fl_select_price_mode, "field 'flSelectPriceMode' and method 'onViewClicked'");
        target.flSelectPriceMode = Utils.castView(fl_select_price_modeView, R.id.fl_select_price_mode,
            "field 'flSelectPriceMode'", FrameLayout.class);
        this.flSelectPriceModeView = fl_select_price_modeView;
        // The debouncing listener suppresses rapid repeat taps, so the popup is not opened twice
        // by a double tap.
        fl_select_price_modeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPriceMode = Utils.findRequiredViewAsType(source,
            R.id.tv_price_mode, "field 'tvPriceMode'", TextView.class);

        // 绑定服务列表相关视图
        target.rvService = Utils.findRequiredViewAsType(source,
            R.id.rv_service, "field 'rvService'", RecyclerView.class);
        target.ivServiceArrow = Utils.findRequiredViewAsType(source,
            R.id.iv_service_arrow, "field 'ivServiceArrow'", ImageView.class);

        // 绑定根布局和滚动容器
        target.flRootView = Utils.findRequiredViewAsType(source,
            R.id.fl_root_view, "field 'flRootView'", FrameLayout.class);
        target.nslScroll = Utils.findRequiredViewAsType(source,
            R.id.nsl_scroll, "field 'nslScroll'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceListActivity target = this.target;
        // Guards against a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 清空所有视图引用
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.flSelectPriceMode = null;
        target.tvPriceMode = null;
        target.rvService = null;
        target.ivServiceArrow = null;
        target.flRootView = null;
        target.nslScroll = null;

        // 清空所有点击事件监听器
        this.ivImageView.setOnClickListener(null);
        this.ivImageView = null;
        // The listener is removed before the reference is dropped, because it captures the
        // activity.
        this.flSelectPriceModeView.setOnClickListener(null);
        this.flSelectPriceModeView = null;
    }
}
