package com.book.assistant.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch. A tap does not flip it by itself: with a listener set, the listener is asked to
 * switch on or off and calls toggleSwitch when it agrees; without one, the tap flips it.
 */
public class SwitchView extends Switch {
    public OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the state at once, as when a row is bound. */
    public void setState(boolean opened) {
        setChecked(opened);
        jumpDrawablesToCurrentState();
    }

    /** Moves the switch to the state. */
    public void toggleSwitch(boolean opened) {
        setChecked(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        if (listener == null) {
            super.toggle();
        } else if (isChecked()) {
            listener.toggleToOff();
        } else {
            listener.toggleToOn();
        }
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }
}
