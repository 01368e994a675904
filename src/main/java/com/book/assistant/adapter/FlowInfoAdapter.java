/*
 * Shows each text entry as one row in a list.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.assistant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

/*流水列表*/
public class FlowInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Context context;
    public Set<Long> selectedIds = new HashSet<>();

    public FlowInfoAdapter(Context context) {
        super(R.layout.item_flow_info);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {

        // The icon view is looked up but left as the layout defines it.
        ImageView iv_flow_info = helper.getView(R.id.iv_flow_info);
        TextView tv_flow_info = helper.getView(R.id.tv_flow_info);

        // The string is shown unchanged.
        tv_flow_info.setText(item);
    }

}
