/*
 * A labelled row with a content text and a trailing image, built from an inflated layout and set
 * up once from XML styled attributes read by index. The constructor applies only the attributes
 * that are present and otherwise keeps the layout's own values. After that, callers change the
 * label, text, text color and trailing image through the setters or the public fields.
 */
package com.book.assistant.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.book.assistant.R;

import app.support.ScreenUtils;

public class SelectItemView extends FrameLayout {
    public TextView labelView;
    public TextView textView;

    public final ImageView arrowView;

    public SelectItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attribute values are read by their index in R.styleable.SelectItemView
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SelectItemView);

        // Defaults to true. It only matters when index 0 is present, because that is the only
        // place the right padding is applied.
        boolean paddingRight = true;
        if (array.hasValue(5)) {
            paddingRight = array.getBoolean(5, true);
        }

        // Inflating with this as root attaches the layout's views as children of this FrameLayout
        // and returns this, so findViewById on the result finds them.
        View view = LayoutInflater.from(context).inflate(R.layout.item_personal_detail_tags, this);

        labelView = view.findViewById(R.id.tv_label);
        textView = view.findViewById(R.id.tv_content);
        arrowView = view.findViewById(R.id.iv_arrow);

        if (array.hasValue(6)) {
            String label = array.getString(6);
            labelView.setText(label);
        }

        if (array.hasValue(3)) {
            String text = array.getString(3);
            // This attribute sets the hint, not the text, so getText() returns an empty string
            // until setText is called.
            textView.setHint(text);
        }

        if (array.hasValue(7)) {
            int color = array.getColor(7,
                    Color.parseColor("#191919"));
            labelView.setTextColor(color);
        }

        if (array.hasValue(4)) {
            int hintColor = array.getColor(4,
                    Color.parseColor("#989898"));
            textView.setHintTextColor(hintColor);
        }

        if (array.hasValue(2)) {
            int color = array.getColor(2,
                    Color.parseColor("#5A499C"));
            textView.setTextColor(color);
        }

        if (array.hasValue(1)) {
            arrowView.setImageResource(array.getResourceId(1,
                    R.mipmap.common_arrow_right));
        }

        // The padding depends only on index 0 being present, not on its value: an arrow attribute
        // of false hides the arrow but still gives 12dp of right padding, unless index 5 is false.
        if (array.hasValue(0)) {
            boolean arrowVisible = array.getBoolean(0, true);
            arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
            if (paddingRight) {
                textView.setPadding(0, 0, ScreenUtils.dp2px(12.0F), 0);
            }
        }

        // Recycle only after every read; the array must not be used after this.
        array.recycle();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setRightResource(int resource) {
        arrowView.setImageResource(resource);
    }

    public void setText(String text) {
        // Null leaves the current text unchanged rather than clearing it.
        if (text == null) {
            return;
        }
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

}
