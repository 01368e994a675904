/*
 * Binds the back image, title text and task-history list of a TaskHistoryActivity from a source
 * view into the activity's fields. The constructor looks each view up by id and casts it to its
 * field's type. It also gives the image a debounced click listener that forwards the clicked view
 * to the activity's onViewClicked. unbind clears the stored activity, nulls the three fields and
 * detaches the listener, and a second call throws.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class TaskHistoryActivity_ViewBinding implements Unbinder {
    public TaskHistoryActivity target;

    /**
     * Held only so unbind can take off the click listener this binding attached.
     */
    public View viewIvImage;

    @UiThread
    public TaskHistoryActivity_ViewBinding(TaskHistoryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        viewIvImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so the handler can branch on its id.
                target.onViewClicked(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.rvTaskHistory = Utils.findRequiredViewAsType(source, R.id.rv_task_history, "field 'rvTaskHistory'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskHistoryActivity target = this.target;
        // target is nulled by the first unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mTxtTitle = null;
        target.rvTaskHistory = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
    }
}
