/*
 * Reads display metrics from the application's resources to give the screen width and to convert
 * dp and sp to pixels. It also provides a hit test against a RangeSeekBar's measured size.
 */
package app.support;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.book.assistant.App;
import com.book.assistant.ui.view.rangeseek.RangeSeekBar;

/**
 * 屏幕相关辅助类
 */
public class ScreenUtils {

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dpVal) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dpVal * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spVal) {
        // scaledDensity includes the user's font scale, so sp results grow when system text is set
        // larger.
        return (int) (spVal * App.getInstance().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float getDensity() {
        return App.getInstance().getResources().getDisplayMetrics().density;
    }

    @NonNull
    public static volatile Point[] screenPoints = new Point[2];

    public static boolean isInsideBar(RangeSeekBar seekBar, float _x, float _y) {
        final int[] offsets = new int[2];
        final int width = seekBar.getMeasuredWidth();
        final int height = seekBar.getMeasuredHeight();
        return _x >= offsets[0] && _x <= offsets[0] + width && _y >= offsets[1] && _y <= offsets[1] + height;
    }

}
