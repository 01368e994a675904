/*
 * Turns an array of strings into item_label chips in a wrapping flex layout and lets the user
 * toggle them up to a limit of six by default. setLabels builds the chips with their starting
 * state. onLabelClick checks the limit, flips the chip, mirrors the change in selectedLabels and
 * calls OnLabelSelectListener. Because selectedLabels is never cleared by rebuilding, a later
 * setData keeps showing previously picked texts as selected.
 */
package com.book.assistant.ui.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.google.android.flexbox.FlexboxLayout;

import listener.OnLabelSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.ToastHelper;

public class LabelView extends FlexboxLayout {
    public Context context;
    public OnLabelSelectListener onSelectListener;
    public String[] labels;
    public int maxLabelCount = 6;
    /**
     * Holds the texts picked by clicks; rebuilds use it to restore selection by string equality.
     */
    public List<String> selectedLabels = new ArrayList<>();

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void setLabels(String[] labelCnts, boolean isSelectAll, boolean isCanSelectMuti) {
        if (labelCnts == null) return;
        removeAllViews();//先移除再重新添加，防止数据重叠显示
        labels = labelCnts;
        for (String labelCnt : labelCnts) {
            View view = View.inflate(context, R.layout.item_label, null);
            TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
            // Chips are marked selected here without being added to selectedLabels, so the limit
            // check ignores them until they are clicked off and on again.
            if (isSelectAll) {
                tv_label.setSelected(true);
            } else {
                // Without select-all, a chip starts selected only if its text was picked before.
                tv_label.setSelected(selectedLabels.contains(labelCnt));
            }
            tv_label.setText(labelCnt);
            if (isCanSelectMuti) {
                tv_label.setOnClickListener((v) -> {
                    onLabelClick(v);
                });
            }
            addView(view);
        }
    }


    private void onLabelClick(View label) {
        //超过最大数限制
        if (selectedLabels.size() >= maxLabelCount && !label.isSelected()) {
            ToastHelper.showCenterMessage(context, App.getInstance().getString(R.string.select_label_max_limit));
            return;
        }

        String labelName = ((TextView) label).getText().toString();
        label.setSelected(!label.isSelected());

        if (label.isSelected()) {
            selectedLabels.add(labelName);
        } else {
            // Removes one matching entry; removing a text that is not in the list has no effect.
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
        // Returns null until labels have been set, and otherwise a fixed-size list backed by the
        // array.
        return labels == null ? null : Arrays.asList(labels);
    }

    public List<String> getSelectLabel() {
        return selectedLabels;
    }
}
