// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang, JitPack only, not served): only the members the
// app calls, as a NumberPicker showing the data's texts.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelChangeListener;

public class WheelView extends NumberPicker {
    private List<?> data = new ArrayList<>();
    private WheelChangeListener listener;
    private int startPosition;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnScrollListener((picker, state) -> {
            if (listener == null) {
                return;
            }
            if (state == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                startPosition = getValue();
                listener.onStart(this);
            } else if (state == OnScrollListener.SCROLL_STATE_IDLE) {
                if (getValue() != startPosition) {
                    listener.onChanged(this, getValue());
                }
                listener.onEnd(this, getValue());
            }
        });
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (listener != null) {
                listener.onScroll(this, newVal);
            }
        });
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        String[] texts = new String[Math.max(1, this.data.size())];
        texts[0] = "";
        for (int i = 0; i < this.data.size(); i++) {
            texts[i] = String.valueOf(this.data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
        setValue(0);
    }

    public void setDefaultPosition(int position) {
        setValue(position);
    }

    public void setDefaultValue(Object value) {
        int position = data.indexOf(value);
        if (position >= 0) {
            setValue(position);
        }
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(getValue());
    }

    public void setOnWheelChangedListener(WheelChangeListener listener) {
        this.listener = listener;
    }
}
