// Replacement for com.hjq.toast (not available here): the black toast style; the replacement shows
// plain android.widget.Toast, so the style only names the choice. This is a stand-in.
package com.hjq.toast.style;

import android.content.Context;

public class ToastBlackStyle {
    public ToastBlackStyle(Context context) {
    }
}
