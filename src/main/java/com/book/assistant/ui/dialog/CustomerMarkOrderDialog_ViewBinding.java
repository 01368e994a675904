/*
 * Connects the views of an inflated order-rating layout to the 23 view fields of a
 * CustomerMarkOrderDialog, and later detaches them. The constructor looks up each id in the source
 * view and stores the typed result straight into the dialog's field. unbind clears the stored
 * target and then nulls the same 23 fields. The binding must be constructed before the dialog
 * reads any of these fields, and unbind may run only once per binding.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

import per.wsj.library.AndRatingBar;

public class CustomerMarkOrderDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields this binding fills; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    public CustomerMarkOrderDialog target;

    /**
     * Each lookup throws when the id is missing from source or the view is not of the requested
     * class, and the quoted field name goes into that error message. Lookups run top to bottom, so
     * if one fails, fields assigned above it stay set and those below it are never assigned.
     */
    @UiThread
    public CustomerMarkOrderDialog_ViewBinding(CustomerMarkOrderDialog target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.rivServerAvatar = Utils.findRequiredViewAsType(source, R.id.riv_server_avatar, "field 'rivServerAvatar'", RoundedImageView.class);
        target.tvServerNickname = Utils.findRequiredViewAsType(source, R.id.tv_server_nickname, "field 'tvServerNickname'", TextView.class);
        target.rivServiceType = Utils.findRequiredViewAsType(source, R.id.riv_service_type, "field 'rivServiceType'", RoundedImageView.class);
        target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
        target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
        target.tvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'tvServiceRemark'", TextView.class);
        // The three rating bars are requested as AndRatingBar, so the layout must declare these
        // ids with that widget type or the lookup fails.
        target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", AndRatingBar.class);
        target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", AndRatingBar.class);
        target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'ratingBar3'", AndRatingBar.class);
        target.tvMarkDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_mark_desc1, "field 'tvMarkDesc1'", TextView.class);
        target.tvMarkDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_mark_desc2, "field 'tvMarkDesc2'", TextView.class);
        target.tvMarkDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_mark_desc3, "field 'tvMarkDesc3'", TextView.class);
        target.llHideName = Utils.findRequiredViewAsType(source, R.id.ll_hide_name, "field 'llHideName'", LinearLayout.class);
        target.ivHideSelect = Utils.findRequiredViewAsType(source, R.id.iv_hide_select, "field 'ivHideSelect'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
        target.ivDefaultStar1 = Utils.findRequiredViewAsType(source, R.id.iv_default_star1, "field 'ivDefaultStar1'", ImageView.class);
        target.ivDefaultStar2 = Utils.findRequiredViewAsType(source, R.id.iv_default_star2, "field 'ivDefaultStar2'", ImageView.class);
        target.ivDefaultStar3 = Utils.findRequiredViewAsType(source, R.id.iv_default_star3, "field 'ivDefaultStar3'", ImageView.class);
    }

    /**
     * This binding stores only view references, so releasing it means nulling fields; it attached
     * no click listeners, so none are detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        CustomerMarkOrderDialog target = this.target;
        // A null target means unbind already ran; calling it again throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, with the local copy used for the remaining steps, so this binding no
        // longer references the dialog.
        this.target = null;

        // Nulls the same 23 fields that the constructor set, so the dialog keeps no references to
        // the layout's views after unbinding.
        target.ivClose = null;
        target.tvConfirm = null;
        target.rivServerAvatar = null;
        target.tvServerNickname = null;
        target.rivServiceType = null;
        target.tvServiceType = null;
        target.tvPrice = null;
        target.tvServiceAddress = null;
        target.tvServiceTime = null;
        target.tvServiceRemark = null;
        target.ratingBar1 = null;
        target.ratingBar2 = null;
        target.ratingBar3 = null;
        target.tvMarkDesc1 = null;
        target.tvMarkDesc2 = null;
        target.tvMarkDesc3 = null;
        target.llHideName = null;
        target.ivHideSelect = null;
        target.etContent = null;
        target.tvFontCount = null;
        target.ivDefaultStar1 = null;
        target.ivDefaultStar2 = null;
        target.ivDefaultStar3 = null;
    }
}
