/*
 * Lists strings as chips and reports which one was tapped through OnChangeLabelListener, without
 * keeping any selection state of its own. setData rebuilds the chips and stores the array for
 * getData. The tap target is each chip's whole container, not just its text.
 */
package com.book.assistant.ui.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.assistant.R;
import com.google.android.flexbox.FlexboxLayout;

import listener.OnChangeLabelListener;

import java.util.Arrays;
import java.util.List;

public class SeletedLabelView extends FlexboxLayout {
    public Context context;
    public OnChangeLabelListener onChangeLabelListener;
    public String[] labels;


    public List<String> getData() {
        return labels == null ? null : Arrays.asList(labels);
    }

    public void setData(String[] labels) {
        // A null array keeps the current chips; an empty one clears them all.
        if (labels == null) return;
        removeAllViews();//先移除再重新添加，防止数据重叠显示
        this.labels = labels;
        for (String labelCnt : labels) {
            View view = View.inflate(context, R.layout.item_selected_label, null);
            LinearLayout ll_with_add_label = view.findViewById(R.id.ll_with_add_label);
            TextView tv_label = view.findViewById(R.id.tv_label);
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            tv_label.setText(labelCnt);
            // The text is captured from the array when the chip is bound, so the callback receives
            // that string regardless of what the TextView shows later.
            ll_with_add_label.setOnClickListener((v) -> {
                onLabelClick(labelCnt, v);
            });
            addView(view);
        }
    }

    public SeletedLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void onLabelClick(String selectedLabel, View label) {
        // With no listener set, taps are ignored.
        if (this.onChangeLabelListener != null) {
            this.onChangeLabelListener.onChangeLabel(selectedLabel);
        }
    }

    public SeletedLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnChangeLabelListener(OnChangeLabelListener onChangeLabelListener) {
        this.onChangeLabelListener = onChangeLabelListener;
    }
}
