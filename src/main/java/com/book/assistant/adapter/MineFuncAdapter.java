/*
 * Fills each function-menu entry with an icon taken from the bean's drawable resource id and with
 * the bean's name text. No child clicks are registered here.
 */
package com.book.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.MineFuncBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MineFuncAdapter extends BaseQuickAdapter<MineFuncBean, BaseViewHolder> {

    public MineFuncAdapter() {
        super(R.layout.item_rv_mine_func);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MineFuncBean item) {
        ImageView iv_func = helper.getView(R.id.iv_func);
        iv_func.setImageResource(item.getFuncRes());
        TextView tv_func_name = helper.getView(R.id.tv_func_name);
        tv_func_name.setText(item.getFuncName());
    }
}
