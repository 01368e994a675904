// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served): the app only names its
// divider type; the view itself is a NumberPicker so the pickerview layouts inflate.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class WheelView extends NumberPicker {
    public enum DividerType {
        FILL
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
