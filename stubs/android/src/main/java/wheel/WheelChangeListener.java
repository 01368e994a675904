// Listener of the AndroidPicker WheelView stand-in (com.github.gzuliyujiang.wheelview.widget.WheelView),
// under the name the app imports. It sits with the stand-in because the WheelView takes it.
package wheel;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

/**
 * A wheel reports the start of a drag, each position it scrolls over, a changed selection, and
 * the end of the drag.
 */
public interface WheelChangeListener {

    void onStart(WheelView wheelView);

    void onScroll(WheelView wheelView, int position);

    void onChanged(WheelView wheelView, int position);

    void onEnd(WheelView wheelView, int position);
}
