// Stand-in for cncoderx WheelView's listener (com.cncoderx.wheelview, not served).
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
