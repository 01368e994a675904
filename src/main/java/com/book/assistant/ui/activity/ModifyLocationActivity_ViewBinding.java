/*
 * Connects ModifyLocationActivity to its layout and detaches it again. The constructor looks up
 * the icon, title, map, address label, search box and result list by id and stores them in the
 * activity's public fields. The icon, back and confirm views each get a debounced click listener
 * that forwards the clicked view to onViewClicked. The activity tells these three apart by id. All
 * three clickable views are kept in fields of this class, so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.book.assistant.R;

public class ModifyLocationActivity_ViewBinding implements Unbinder {
    public ModifyLocationActivity target;

    public View viewIvImage;
    public View viewTvBack;
    public View viewTvConfirm;

    @UiThread
    public ModifyLocationActivity_ViewBinding(final ModifyLocationActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error raised when a required id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // tv_back and tv_confirm have no field in the activity; they are looked up only to attach
        // click listeners, so the passed View is what onViewClicked uses to tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        viewTvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        viewTvConfirm = view;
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
        ModifyLocationActivity target = this.target;
        // The binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.mMapView = null;
        target.mTvAddress = null;
        target.mEtSearch = null;
        target.mRvContent = null;

        // Listeners are detached so the views stop holding the activity through the anonymous
        // listener classes.
        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
        viewTvBack.setOnClickListener(null);
        viewTvBack = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
