/*
 * Lists cancel reasons with a radio-style icon, where at most one reason text counts as selected.
 */
package com.book.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CancelReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String selectedReason = "";


    public CancelReasonAdapter() {
        super(R.layout.item_rv_cancel_reason);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tv_reason = helper.getView(R.id.tv_reason);
        tv_reason.setText(item);

        ImageView iv_reason = helper.getView(R.id.iv_reason);
        // The selection is matched by text, so two identical reason strings would both show as
        // selected.
        if (selectedReason.equals(item)) {
            iv_reason.setImageResource(R.mipmap.reason_select);
        } else {
            iv_reason.setImageResource(R.mipmap.reason_unselect);
        }
    }

    public void setSelectedReason(String selectedReason) {
        this.selectedReason = selectedReason;
        // Rebinds all rows so that the previously selected icon is cleared.
        notifyDataSetChanged();
    }

    public String getSelectedReason() {
        return selectedReason;
    }
}
