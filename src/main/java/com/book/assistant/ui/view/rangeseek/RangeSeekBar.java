package com.book.assistant.ui.view.rangeseek;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import seekbar.RangeChangedListener;

/**
 * Seek bar over a range [min, max] (0 to 100 until setRange), with the value and its unit shown
 * above the thumb's track. Every change of the value, by the user or by setProgress, is reported
 * to the listener as the left value (single-thumb mode, so the right value is the same).
 */
public class RangeSeekBar extends LinearLayout {
    public SeekBar seekBar;
    public TextView valueView;
    public int min = 0;
    public String unit = "";
    public RangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(valueView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValue();
                if (listener != null) {
                    listener.onRangeChanged(RangeSeekBar.this, min + progress, min + progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTracking(RangeSeekBar.this, true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTracking(RangeSeekBar.this, true);
                }
            }
        });
        showValue();
    }

    public void setRange(int min, int max) {
        // a new range is not a change of the value: the listener hears only setProgress and the user
        RangeChangedListener l = listener;
        listener = null;
        int value = this.min + seekBar.getProgress();
        this.min = min;
        seekBar.setMax(max - min);
        seekBar.setProgress(value - min);
        showValue();
        listener = l;
    }

    public void setProgress(int value) {
        seekBar.setProgress(value - min);
    }

    public void setProgressUnit(String unit) {
        this.unit = unit;
        showValue();
    }

    public void setOnRangeChangedListener(RangeChangedListener listener) {
        this.listener = listener;
    }

    public void showValue() {
        valueView.setText((min + seekBar.getProgress()) + unit);
    }
}
