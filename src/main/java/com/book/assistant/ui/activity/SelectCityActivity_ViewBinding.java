/*
 * Connects the activity's @BindView fields and @OnClick method to views in the inflated layout.
 * The constructor looks up each required view by ID, casts it and stores it on the target. The
 * back, modify-location and confirm views get a DebouncingOnClickListener that forwards to
 * onViewClicked. Those three views are kept in fields so unbind can detach their listeners; unbind
 * clears every field it set and may run only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.label.CityLabelView;

public class SelectCityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind finds null and throws.
     */
    public SelectCityActivity target;

    /**
     * Kept only so unbind can remove the click listener; the same holds for the next two fields.
     */
    public View ivImageView;

    public View modifyLocationView;

    public View confirmView;

    @UiThread
    public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the ID is missing, and the description string names the
        // field in that error.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        View view;
        // iv_image is both the mIvImage field and a click source, so it is looked up once and
        // reused for both.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        ivImageView = view;
        // The debouncing listener collapses rapid repeated clicks before passing the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
        target.lvHotCity = Utils.findRequiredViewAsType(source, R.id.lv_hot_city, "field 'lvHotCity'", CityLabelView.class);
        target.lvOpenCity = Utils.findRequiredViewAsType(source, R.id.lv_open_city, "field 'lvOpenCity'", CityLabelView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // tv_modify_location and tv_confirm have no field on the activity, only a click binding.
        view = Utils.findRequiredView(source, R.id.tv_modify_location, "method 'onViewClicked'");
        modifyLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = view;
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
        SelectCityActivity target = this.target;
        // This guard makes a second unbind fail instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTop = null;
        target.mIvImage = null;
        target.mTxtTitle = null;
        target.tvCurrentLocation = null;
        target.lvHotCity = null;
        target.lvOpenCity = null;
        target.layout = null;
        target.mEtSearch = null;
        target.ivClearSearch = null;
        target.mRvContent = null;

        // Detaching the listeners drops their references to the activity held through target.
        ivImageView.setOnClickListener(null);
        ivImageView = null;
        modifyLocationView.setOnClickListener(null);
        modifyLocationView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
