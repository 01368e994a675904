/*
 * Binds a MyOrderFragment's TabLayout and ViewPager onto its tablayout and vpOrder fields, failing
 * at bind time if either id is missing or of another type. It clears both on unbind, which throws
 * IllegalStateException if called again.
 */
package com.book.assistant.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.google.android.material.tabs.TabLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
    public MyOrderFragment target;


    @UiThread
    public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
        this.target = target;

        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw at the check above.
        this.target = null;

        target.tablayout = null;
        target.vpOrder = null;

    }
}
