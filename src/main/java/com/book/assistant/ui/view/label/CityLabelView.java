/*
 * Shows cities as inflated text chips in a wrapping flex layout, highlights the one whose name
 * matches the requested selection, and reports taps through an OnCitySelectListener. bindCities
 * rebuilds every chip and replaces the list that getData returns. The listener can be set before
 * or after binding, because each click reads the field when the tap happens.
 */
package com.book.assistant.ui.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.book.assistant.R;
import com.book.assistant.bean.base.CityBean;
import com.google.android.flexbox.FlexboxLayout;

import listener.OnCitySelectListener;

import java.util.ArrayList;
import java.util.List;

public class CityLabelView extends FlexboxLayout {
    public Context context;
    public OnCitySelectListener onSelectListener;
    /**
     * Copy of the last bound list; it is created empty in the constructor, so it is never null.
     */
    public List<CityBean> cities;

    public CityLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CityLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        cities = new ArrayList<>();
    }

    public void setOnSelectListener(OnCitySelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void bindCities(List<CityBean> citys, String selectCityName) {
        // A null list leaves the existing chips and data as they were.
        if (citys == null) return;
        removeAllViews();//先移除再重新添加，防止数据重叠显示
        cities.clear();
        cities.addAll(citys);
        for (CityBean cityBean : citys) {
            View view = View.inflate(context, R.layout.item_city_label, null);
            TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
            // This is an exact, case-sensitive name match, and getName() must not return null; an
            // unmatched selectCityName leaves every chip in the white style.
            if (cityBean.getName().equals(selectCityName)) {
                tv_label.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_label.setBackgroundResource(R.drawable.shape_bg_1a54ffc6_20);
            } else {
                tv_label.setTextColor(context.getResources().getColor(R.color.white));
                tv_label.setBackgroundResource(R.drawable.shape_bg_city_label);
            }
            tv_label.setText(cityBean.getName());

            tv_label.setOnClickListener((v) -> {
                onItemClick(cityBean, v);
            });
            addView(view);
        }
    }

    private void onItemClick(CityBean cityBean, View label) {
        if (this.onSelectListener != null) {
            // Passes the chip view's own selected flag, which this class never sets.
            this.onSelectListener.onSelect(label.isSelected(), cityBean);
        }
    }

    public List<CityBean> getData() {
        // Returns the internal list itself rather than a copy, so edits by the caller change what
        // this view holds.
        return cities == null ? null : cities;
    }

}
