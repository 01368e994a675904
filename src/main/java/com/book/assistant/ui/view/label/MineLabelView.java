/*
 * Displays a read-only row of strings as chips, with a location icon on the first chip and a
 * divider after every chip except the last. The chips have no click handling. setData rebuilds
 * them and keeps the array for getData.
 */
package com.book.assistant.ui.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.assistant.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Arrays;
import java.util.List;

public class MineLabelView extends FlexboxLayout {
    public Context context;
    public String[] labels;


    public List<String> getData() {
        return labels == null ? null : Arrays.asList(labels);
    }

    public void setData(String[] labels) {
        // The array must hold at least one element, because its first and last entries are read
        // before the loop.
        if (labels == null) return;
        removeAllViews();//先移除再重新添加，防止数据重叠显示
        this.labels = labels;
        String firstItem = labels[0];
        String lastItem = labels[labels.length - 1];
        for (String labelCnt : labels) {
            View view = View.inflate(context, R.layout.item_mine_label, null);
            ImageView iv_location = view.findViewById(R.id.iv_location);
            View line_view = view.findViewById(R.id.view_line);
            TextView tv_label = view.findViewById(R.id.tv_label);
            tv_label.setText(labelCnt);
            // Positions are found by text, so any chip equal to the first text shows the icon and
            // any chip equal to the last text hides its divider; a one-element array gets the icon
            // and no divider.
            if (firstItem.equals(labelCnt)) {
                iv_location.setVisibility(VISIBLE);
            } else {
                iv_location.setVisibility(GONE);
            }
            if (lastItem.equals(labelCnt)) {
                line_view.setVisibility(GONE);
            } else {
                line_view.setVisibility(VISIBLE);
            }
            addView(view);
        }
    }

    protected MineLabelView() {
        super(null, null);
    }

    /**
     * The constructors that take a context store it, and setData needs it to inflate chips.
     */
    public MineLabelView(Context context) {
        super(context);
        this.context = context;
    }

    public MineLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
