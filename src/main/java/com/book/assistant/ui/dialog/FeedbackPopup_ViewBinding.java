/*
 * Attaches a debouncing click listener to each of the five feedback option views of a
 * FeedbackPopup, each one calling the popup's single onClick, and removes them again on unbind.
 * Each view is kept in its own field because unbind needs those references to detach the
 * listeners, and the target field doubles as the already-unbound marker.
 */
package com.book.assistant.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class FeedbackPopup_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means this binding was already released.
     */
    public FeedbackPopup target;

    public View feedbackContent0View;
    public View feedbackContent1View;
    public View feedbackContent2View;
    public View feedbackContent3View;
    public View feedbackContent4View;

    @UiThread
    public FeedbackPopup_ViewBinding(FeedbackPopup target, View source) {
        this.target = target;

        // One local is reused for all five lookups, and each result is copied into its field
        // before its listener is set.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_feedback_content0, "method 'onClick'");
        feedbackContent0View = view;
        // The debouncing listener ignores clicks that arrive before the main thread re-enables it,
        // so tapping two options at nearly the same instant triggers only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_content1, "method 'onClick'");
        feedbackContent1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_content2, "method 'onClick'");
        feedbackContent2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback_content3, "method 'onClick'");
        feedbackContent3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each lookup throws if its id is missing, so a layout without all five options fails at
        // the first absent one and leaves the later views unwired.
        view = Utils.findRequiredView(source, R.id.tv_feedback_content4, "method 'onClick'");
        feedbackContent4View = view;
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
        FeedbackPopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each listener is removed before its field is nulled; swapping those two lines would
        // dereference null.
        feedbackContent0View.setOnClickListener(null);
        feedbackContent0View = null;
        feedbackContent1View.setOnClickListener(null);
        feedbackContent1View = null;
        feedbackContent2View.setOnClickListener(null);
        feedbackContent2View = null;
        feedbackContent3View.setOnClickListener(null);
        feedbackContent3View = null;
        feedbackContent4View.setOnClickListener(null);
        feedbackContent4View = null;
    }
}
