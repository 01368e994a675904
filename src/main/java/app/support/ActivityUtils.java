/*
 * Answers whether a Context still points at a usable Activity. A null, finishing or destroyed
 * Activity counts as gone, and any context that is not an Activity counts as alive.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        }
        // Unwraps one level only, so an Activity nested two wrappers deep is not found and the
        // result is true.
        if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            if (wrapper.getBaseContext() instanceof Activity) {
                return !isActivityDestroyed((Activity) wrapper.getBaseContext());
            }
        }
        return true;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }

}
