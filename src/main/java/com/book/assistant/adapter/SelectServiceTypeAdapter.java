/*
 * Shows the title of each service-item description as a single text row.
 */
package com.book.assistant.adapter;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectServiceTypeAdapter extends BaseQuickAdapter<GlobalBean.ServiceItemDescBean, BaseViewHolder> {
    public SelectServiceTypeAdapter() {
        // Every row uses the item_rv_select_service_type layout. No child views are registered for
        // clicks here.
        super(R.layout.item_rv_select_service_type);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GlobalBean.ServiceItemDescBean item) {
        // Only the title is bound. Any other fields of ServiceItemDescBean are not shown in the
        // row.
        helper.setText(R.id.tv_service_type, item.getTitle());

    }
}
