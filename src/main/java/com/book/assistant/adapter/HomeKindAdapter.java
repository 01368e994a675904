/*
 * Shows service categories as icon-and-title tiles and highlights the tile whose service_type
 * matches selectedType.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.assistant.R;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.ui.view.RoundFrameLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.support.ImageLoader;

public class HomeKindAdapter extends BaseQuickAdapter<GlobalBean.ServiceItemDescBean, BaseViewHolder> {

    public int selectedType;
    public Context context;

    public HomeKindAdapter(Context context) {
        super(R.layout.item_rv_home_kind);
        this.context = context;
        // Starts at 0, which matches the entry with service_type 0, so that entry is highlighted
        // until setSelectedType is called.
        selectedType = 0;
    }

    @Override
    public void convert(BaseViewHolder helper, GlobalBean.ServiceItemDescBean item) {
        ImageView iv_home_kind = helper.getView(R.id.iv_home_kind);
        TextView tv_home_kind = helper.getView(R.id.tv_home_kind);

        // service_type 0 is drawn with a built-in icon and no title; every other type loads its
        // icon from home_icon_url and shows its title.
        if (item.getService_type() == 0) {
            iv_home_kind.setImageResource(R.mipmap.home_all_type);
            tv_home_kind.setText("");
        } else {
            ImageLoader.load(context, item.getHome_icon_url(), iv_home_kind);
            tv_home_kind.setText(item.getTitle());
        }

        // The view is cast to RoundFrameLayout but only FrameLayout methods are used, so the cast
        // fails unless the layout uses that view class.
        FrameLayout rfl_kind_item = (RoundFrameLayout) helper.getView(R.id.rfl_kind_item);
        // The selected tile gets the highlight background with white bold text; the others get a
        // fully transparent background with grey normal text. Both branches set every style, so
        // recycled rows never keep the old state.
        if (item.getService_type() == selectedType) {
            rfl_kind_item.setBackgroundResource(R.mipmap.home_select_kind_bg);
            tv_home_kind.setTextColor(context.getResources().getColor(R.color.white));
            tv_home_kind.setTypeface(null, Typeface.BOLD);
        } else {
            rfl_kind_item.setBackgroundResource(R.color.color_00000000);
            tv_home_kind.setTextColor(context.getResources().getColor(R.color.color_595961));
            tv_home_kind.setTypeface(null, Typeface.NORMAL);
        }

    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // Rebinds every row so that the previously highlighted tile goes back to the normal style.
        notifyDataSetChanged();
    }
}
