/*
 * Binds a list of service item descriptions to rows of item_rv_service_type, each row showing only
 * the item's title; the adapter holds no state, so every bind depends only on the item passed in.
 */
package com.book.assistant.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceTypeAdapter extends BaseQuickAdapter<GlobalBean.ServiceItemDescBean, BaseViewHolder> {
    public ServiceTypeAdapter() {
        super(R.layout.item_rv_service_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GlobalBean.ServiceItemDescBean item) {
        TextView tvServiceType = holder.getView(R.id.tv_service_type);
        tvServiceType.setText(item.getTitle());
    }
}
