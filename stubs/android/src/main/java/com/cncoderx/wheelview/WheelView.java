// Stand-in for cncoderx WheelView (com.cncoderx.wheelview, jcenter only, not served): only the members the app
// calls, as a NumberPicker over the entries. Setting entries selects the first; the listener hears the user's moves.
package com.cncoderx.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WheelView extends NumberPicker {
    private final List<CharSequence> entries = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setEntries(Collection<? extends CharSequence> items) {
        entries.clear();
        entries.addAll(items);
        String[] texts = new String[Math.max(1, entries.size())];
        texts[0] = "";
        for (int i = 0; i < entries.size(); i++) {
            texts[i] = entries.get(i).toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
        setValue(0);
    }

    public CharSequence getItem(int index) {
        return entries.get(index);
    }

    public void setCurrentIndex(int index) {
        setValue(index);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onChanged(this, oldVal, newVal));
    }
}
