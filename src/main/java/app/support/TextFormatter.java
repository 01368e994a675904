package app.support;

import android.text.Html;
import android.text.TextUtils;

/**
 * System-message titles may carry simple HTML (colour, bold); this turns them into styled text.
 */
public class TextFormatter {

    public static CharSequence format(String text) {
        return TextUtils.isEmpty(text) ? "" : Html.fromHtml(text);
    }
}
