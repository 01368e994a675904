/*
 * Binds HomeFragment's views from a root view and sends clicks on the city label, search box,
 * search icon and location failure bar to onViewClicked. The constructor looks up each required
 * view, casts it and stores it on the fragment. It keeps the four clickable views so that unbind
 * can detach their listeners. unbind clears every reference and may be called only once per
 * binding.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Implements Unbinder so the fragment can release all of these bindings with a single call.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public HomeFragment target;

    public View searchView;

    public View searchIconView;

    public View locationFailView;

    public View cityNameView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing, so every
        // listed id must exist in the source view.
        view = Utils.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName' and method 'onViewClicked'");
        target.tvCityName = Utils.castView(view, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
        cityNameView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked,
        // which also applies its own ClickGuard check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_location_fail, "field 'mLlLocationFail' and method 'onViewClicked'");
        target.mLlLocationFail = Utils.castView(view, R.id.ll_location_fail, "field 'mLlLocationFail'", LinearLayout.class);
        locationFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLocationMsg = Utils.findRequiredViewAsType(source, R.id.tv_locationMsg, "field 'mTvLocationMsg'", TextView.class);
        target.rvHomeKind = Utils.findRequiredViewAsType(source, R.id.rv_home_kind, "field 'rvHomeKind'", RecyclerView.class);
        target.flCustomerOrder = Utils.findRequiredViewAsType(source, R.id.fl_customer_order, "field 'flCustomerOrder'", FrameLayout.class);
        target.flOnekeyOrder = Utils.findRequiredViewAsType(source, R.id.fl_onekey_order, "field 'flOnekeyOrder'", FrameLayout.class);
        target.rvHomeUser = Utils.findRequiredViewAsType(source, R.id.rv_home_user, "field 'rvHomeUser'", PullLoadMoreRecyclerView.class);
        // The search icon has a click listener but no field on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        searchIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call throws because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvCityName = null;
        target.etSearch = null;
        target.mLlLocationFail = null;
        target.mTvLocationMsg = null;
        target.rvHomeKind = null;
        target.flCustomerOrder = null;
        target.flOnekeyOrder = null;
        target.rvHomeUser = null;
        // Removing the listeners ensures the views no longer reach the fragment through their
        // click callbacks.
        cityNameView.setOnClickListener(null);
        cityNameView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        locationFailView.setOnClickListener(null);
        locationFailView = null;
        searchIconView.setOnClickListener(null);
        searchIconView = null;
    }
}
