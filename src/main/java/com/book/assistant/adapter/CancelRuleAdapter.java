/*
 * Shows each cancellation rule as a title and a description; rows have no click handling of their
 * own.
 */
package com.book.assistant.adapter;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CancelRuleAdapter extends BaseQuickAdapter<GlobalBean.CancelRuleBean, BaseViewHolder> {
    public CancelRuleAdapter() {
        super(R.layout.item_rv_cancel_rule);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GlobalBean.CancelRuleBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        helper.setText(R.id.tv_content, item.getDesc());

    }
}
