/*
 * Wires the tv_delete view of a DeletePopup's content to its onClick method and removes that
 * wiring on unbind. The clicked view is kept in a field so that unbind can detach the listener
 * later.
 */
package com.book.assistant.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class DeletePopup_ViewBinding implements Unbinder {
    public DeletePopup target;

    public View deleteView;

    @UiThread
    public DeletePopup_ViewBinding(DeletePopup target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        deleteView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeletePopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Detaching the listener removes the view's reference back to the popup; a second unbind
        // throws at the target check before reaching this line.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
