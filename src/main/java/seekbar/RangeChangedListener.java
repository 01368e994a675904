package seekbar;

import com.book.assistant.ui.view.rangeseek.RangeSeekBar;

/**
 * RangeSeekBar reports its values and the start and end of each drag.
 */
public interface RangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTracking(RangeSeekBar view, boolean isLeft);

    void onStopTracking(RangeSeekBar view, boolean isLeft);
}
