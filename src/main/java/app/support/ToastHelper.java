/*
 * Shows short toasts through the ToastUtils library at the bottom or center of the screen, and
 * falls back to the platform Toast if that library throws. Position is kept in the shared static
 * gravity, which each public method sets before it calls showToast.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.hjq.toast.ToastUtils;

public class ToastHelper {
    public static int gravity = Gravity.BOTTOM;
    public static int yOffset = ScreenUtils.dp2px(60.0F);

    public static void showToast(Context context, CharSequence showStr, int yOffset) {
        if (TextUtils.isEmpty(showStr))
            return;
        try {
            // Centered toasts ignore the offset and use 0; bottom toasts sit yOffset above the
            // edge.
            ToastUtils.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : yOffset);
            ToastUtils.show(showStr);
        } catch (Exception e) {
            Toast.makeText(context, showStr, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastRes(Context context, @StringRes int showResId) {
        gravity = Gravity.BOTTOM;
        showToast(context, context.getResources().getText(showResId), yOffset);
    }

    public static void showCenterToast(Context context, String content) {
        gravity = Gravity.CENTER;
        showToast(context, content, yOffset);
    }

    /**
     * toastLength is not used; the text always shows centered.
     */
    public static void showToastCompat(Context context, String showStr, int toastLength) {
        showCenterToast(context, showStr);
    }

    public static void showCenterMessage(Context context, String content) {
        gravity = Gravity.CENTER;
        showToast(context, content, yOffset);
    }
}
