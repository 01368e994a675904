/*
 * Shows a list of plain string labels. The first row carries a location icon, and every row except
 * the last has a divider line.
 */
package com.book.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MineLabelItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MineLabelItemAdapter() {
        super(R.layout.item_mine_label);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
        ImageView mIvLocation = baseViewHolder.getView(R.id.iv_location);
        TextView mTvLabel = baseViewHolder.getView(R.id.tv_label);
        View mViewLine = baseViewHolder.getView(R.id.view_line);
        mTvLabel.setText(item);
        // Both checks set visibility in each branch because holders are recycled. With a single
        // label, that one row shows the icon and hides the line.
        if (baseViewHolder.getLayoutPosition() == 0) {
            mIvLocation.setVisibility(View.VISIBLE);
        } else {
            mIvLocation.setVisibility(View.GONE);
        }
        if (baseViewHolder.getLayoutPosition() == getData().size() - 1) {
            mViewLine.setVisibility(View.GONE);
        } else {
            mViewLine.setVisibility(View.VISIBLE);
        }
    }
}
