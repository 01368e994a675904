/*
 * Shows a list of texts on a NumberPicker whose values are the list indexes from 0; setEntries
 * rebuilds the range and the texts, and the wheel listener is adapted from the picker's value
 * listener.
 */
package com.book.assistant.ui.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wheel over a list of texts. Setting the entries selects the first one without a callback; the
 * listener hears the moves the user makes.
 */
public class MyWheelView extends NumberPicker {
    public final List<CharSequence> entries = new ArrayList<>();

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocks focus to the picker's inner text field, so the texts can only be scrolled, not
        // typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setEntries(Collection<? extends CharSequence> items) {
        entries.clear();
        entries.addAll(items);
        // At least one slot: with no entries the wheel shows a single blank row at index 0.
        String[] texts = new String[Math.max(1, entries.size())];
        texts[0] = "";
        for (int i = 0; i < entries.size(); i++) {
            texts[i] = entries.get(i).toString();
        }
        // The old texts are dropped before the range changes, so the range and the texts are never
        // out of step while both are replaced.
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
        setOnValueChangedListener((picker, oldIndex, newIndex) -> listener.onChanged(this, oldIndex, newIndex));
    }

    public interface OnWheelChangedListener {
        void onChanged(MyWheelView view, int oldIndex, int newIndex);
    }
}
