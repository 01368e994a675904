/*
 * A binding for DetailHighLightDialog that looks up the iv_light_know view in the inflated source
 * as an ImageView and reports it under the field name ivClose. The lookup throws if that id is
 * absent or the view is not an ImageView.
 */
package com.book.assistant.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class DetailHighLightDialog_ViewBinding implements Unbinder {

    @UiThread
    public DetailHighLightDialog_ViewBinding(DetailHighLightDialog target, View source) {
        ImageView ivClose = Utils.findRequiredViewAsType(source, R.id.iv_light_know, "field 'ivClose'", ImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
