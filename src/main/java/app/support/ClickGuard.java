/*
 * Debounces clicks through static state shared by every caller: the last accepted time and the
 * last accepted id.
 */
package app.support;

import android.util.Log;

public class ClickGuard {
    public static long lastClickTime;
    public static long defaultIntervalMs = 800; // 默认 800ms 冷却
    public static int lastClickId = -1;

    public static boolean isFastDoubleClick(int id, long intervalMs) {
        long time = System.currentTimeMillis();
        long last = lastClickTime;
        // A repeat counts only for the same id within the interval. A rejected click does not
        // update the time, so with 800 ms, clicks on id 5 at 1000, 1500 and 1900 ms give false,
        // true, false.
        if (lastClickId == id && last > 0 && time - last < intervalMs) {
            Log.d("isFastDoubleClick","短时间内按钮多次触发");
            return true;
        }
        lastClickTime = time;
        lastClickId = id;
        return false;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick(-1, defaultIntervalMs);
    }

    public static boolean isFastClick(int id) {
        return isFastDoubleClick(id, defaultIntervalMs);
    }
}
