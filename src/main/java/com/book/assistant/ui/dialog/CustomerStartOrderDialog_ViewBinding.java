/*
 * A binding for CustomerStartOrderDialog that resolves the iv_close view from the inflated source
 * as an ImageView. The lookup throws if that id is absent or holds another view type, and names
 * the field ivClose in the error.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class CustomerStartOrderDialog_ViewBinding implements Unbinder {

    @UiThread
    public CustomerStartOrderDialog_ViewBinding(CustomerStartOrderDialog target, View source) {
        ImageView ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
