/*
 * Shows each Integer time value as text produced by TimeUtil.formatClock, in one row per value.
 */
package com.book.assistant.adapter;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.support.AppLog;
import app.support.TimeUtil;

public class ServiceTimeAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    /**
     * Every row uses the item_rv_service_time layout, and the adapter starts with no data list.
     */
    public ServiceTimeAdapter() {
        super(R.layout.item_rv_service_time);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        // Each bind logs the item as JSON, then shows it through TimeUtil.formatClock.
        AppLog.e2("dev-100000001-5-"+ JSON.toJSONString(item));
        helper.setText(R.id.tv_service_time, TimeUtil.formatClock(item));
    }
}
