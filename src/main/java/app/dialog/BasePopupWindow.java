/*
 * Popup that fills the width and wraps its content height, takes focus, may draw past the screen
 * edges, and has a fully transparent background (color 0).
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setClippingEnabled(false);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }
}
