/*
 * Shows strings as chips, where the exact text 添加标签 is drawn as an action chip with a plus icon
 * and the main colour, and every other text gets a translucent white style. Only a tap on that
 * action chip does anything: it calls OnAddLabelListener.onAddLabel. The array passed to setData
 * must therefore contain that text for the callback to be reachable.
 */
package com.book.assistant.ui.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.google.android.flexbox.FlexboxLayout;

import listener.OnAddLabelListener;

import java.util.Arrays;
import java.util.List;

public class WithAddLabelView extends FlexboxLayout {
    public Context context;
    public OnAddLabelListener onAddLabelListener;
    public String[] labels;


    public List<String> getData() {
        return labels == null ? null : Arrays.asList(labels);
    }

    public void setData(String[] labels) {
        // A null array keeps the current chips and stored array unchanged.
        if (labels == null) return;
        removeAllViews();//先移除再重新添加，防止数据重叠显示
        this.labels = labels;
        for (String labelCnt : labels) {
            View view = View.inflate(context, R.layout.item_with_add_label, null);
            LinearLayout ll_with_add_label = view.findViewById(R.id.ll_with_add_label);
            ImageView iv_add_label = view.findViewById(R.id.iv_add_label);
            TextView tv_label = view.findViewById(R.id.tv_label);

            // This is an exact string comparison: an array without this text gets no action chip,
            // and several copies produce several action chips.
            if (labelCnt.equals("添加标签")) {
                ll_with_add_label.setBackgroundResource(R.drawable.shape_bg_1a54ffc6_20);
                iv_add_label.setVisibility(VISIBLE);
                tv_label.setTextColor(App.getInstance().getResources().getColor(R.color.main_color));
            } else {
                ll_with_add_label.setBackgroundResource(R.drawable.shape_bg_1affffff_20);
                iv_add_label.setVisibility(GONE);
                tv_label.setTextColor(App.getInstance().getResources().getColor(R.color.white));
            }
            tv_label.setText(labelCnt);
            // The whole container is the tap target, and the handler receives this chip's own
            // TextView so it can read the text shown.
            ll_with_add_label.setOnClickListener((v) -> {
                onLabelClick(tv_label, v);
            });
            addView(view);
        }
    }

    public WithAddLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void onLabelClick(TextView tv_label, View label) {
        // Reads the text shown on the chip, which setData set from the bound string.
        String labelName = tv_label.getText().toString();
        // Taps on ordinary labels fall through without any callback.
        if (labelName.equals("添加标签")) {
            if (this.onAddLabelListener != null) {
                this.onAddLabelListener.onAddLabel();
            }
        }

    }

    public WithAddLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnAddLabelListener(OnAddLabelListener onAddLabelListener) {
        this.onAddLabelListener = onAddLabelListener;
    }
}
