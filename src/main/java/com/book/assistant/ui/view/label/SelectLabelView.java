/*
 * Presents strings as item_select_label chips that the user toggles, with a check icon shown
 * beside each selected chip, up to a default limit of twelve. setLabels builds each chip and sets
 * its starting state from select-all or from selectedLabels. onLabelClick enforces the limit,
 * flips both the chip and its icon, updates selectedLabels and notifies OnLabelSelectListener.
 * setDataWithSelected lets a caller seed the selection before the build.
 */
package com.book.assistant.ui.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.google.android.flexbox.FlexboxLayout;

import listener.OnLabelSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.ToastHelper;

public class SelectLabelView extends FlexboxLayout {
    public Context context;
    public OnLabelSelectListener onSelectListener;
    public String[] labels;
    public int maxLabelCount = 12;
    /**
     * Holds the picked texts; it can be replaced wholesale by setDataWithSelected and survives
     * rebuilds.
     */
    public List<String> selectedLabels = new ArrayList<>();

    public SelectLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SelectLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setMaxLabel(int maxLabelCount) {
        this.maxLabelCount = maxLabelCount;
    }

    public void setDataSelectAll(String[] labelCnts) {
        setLabels(labelCnts, true, true);
    }

    public void setData(String[] labelCnts) {
        setLabels(labelCnts, false, true);
    }

    public void setDataWithSelected(String[] labelCnts, List<String> selectedLabels) {
        if (selectedLabels != null) {
            // Adopts the caller's list by reference, so later clicks add to and remove from that
            // same list, and getSelectLabel returns it; a null argument keeps the current
            // selections.
            this.selectedLabels = selectedLabels;
        }
        setLabels(labelCnts, false, true);
    }

    public void setLabels(String[] labelCnts, boolean isSelectAll, boolean isCanSelectMuti) {
        if (labelCnts == null) return;
        removeAllViews();//先移除再重新添加，防止数据重叠显示
        labels = labelCnts;
        for (String labelCnt : labelCnts) {
            View view = View.inflate(context, R.layout.item_select_label, null);
            TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
            ImageView iv_selected = (ImageView) view.findViewById(R.id.iv_label_selected);
            // Select-all turns on every chip and check icon but leaves selectedLabels unchanged,
            // so the count starts from whatever it already held.
            if (isSelectAll) {
                tv_label.setSelected(true);
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                // The icon's visibility is set in both branches, so a reused layout never keeps a
                // stale check mark.
                boolean isSelected = selectedLabels.contains(labelCnt);
                tv_label.setSelected(isSelected);
                if (isSelected) {
                    iv_selected.setVisibility(View.VISIBLE);
                } else {
                    iv_selected.setVisibility(View.GONE);
                }
            }
            tv_label.setText(labelCnt);
            if (isCanSelectMuti) {
                tv_label.setOnClickListener((v) -> {
                    // The lambda captures this chip's own icon, so the click can toggle it without
                    // searching the layout.
                    onLabelClick(iv_selected, v);
                });
            }
            addView(view);
        }
    }


    private void onLabelClick(ImageView iv_selected, View label) {
        //超过最大数限制
        if (selectedLabels.size() >= maxLabelCount && !label.isSelected()) {
            ToastHelper.showCenterMessage(context, App.getInstance().getString(R.string.select_label_max_limit));
            return;
        }

        String labelName = ((TextView) label).getText().toString();
        label.setSelected(!label.isSelected());
        // The icon follows the state the chip has just taken, so it always agrees with
        // isSelected().
        if (label.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }

        if (label.isSelected()) {
            selectedLabels.add(labelName);
        } else {
            selectedLabels.remove(labelName);
        }

        if (this.onSelectListener != null) {
            this.onSelectListener.onSelect(label.isSelected(), labelName);
        }
    }

    public void setOnSelectListener(OnLabelSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public List<String> getData() {
        // Returns null before the first successful setLabels call.
        return labels == null ? null : Arrays.asList(labels);
    }

    public List<String> getSelectLabel() {
        return selectedLabels;
    }
}
