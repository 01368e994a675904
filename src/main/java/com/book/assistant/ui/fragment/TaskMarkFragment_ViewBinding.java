/*
 * Connects TaskMarkFragment's view fields to the views in an inflated layout and later clears
 * them. The constructor looks up each view by id in source, checks its type and stores it in the
 * matching field of target. unbind nulls those fields and the stored target. The binder works
 * once: after unbind has run, a second call throws.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class TaskMarkFragment_ViewBinding implements Unbinder {
    public TaskMarkFragment target;

    @UiThread
    public TaskMarkFragment_ViewBinding(TaskMarkFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message, so a layout change shows up at bind time rather than later as
        // a null field.
        target.tvMarkScore =  Utils.findRequiredViewAsType(source,R.id.tv_mark_score, "field 'tvMarkScore'", TextView.class);
        target.tvCommentAmount =  Utils.findRequiredViewAsType(source,R.id.tv_comment_amount, "field 'tvCommentAmount'", TextView.class);
        target.tvMarkScore1 =  Utils.findRequiredViewAsType(source,R.id.tv_mark_score1, "field 'tvMarkScore1'", TextView.class);
        target.starView1 =  Utils.findRequiredViewAsType(source,R.id.starView1, "field 'starView1'", StarView.class);
        target.tvMarkScore2 =  Utils.findRequiredViewAsType(source,R.id.tv_mark_score2, "field 'tvMarkScore2'", TextView.class);
        target.starView2 =  Utils.findRequiredViewAsType(source,R.id.starView2, "field 'starView2'", StarView.class);
        target.tvMarkScore3 =  Utils.findRequiredViewAsType(source,R.id.tv_mark_score3, "field 'tvMarkScore3'", TextView.class);
        target.starView3 =  Utils.findRequiredViewAsType(source,R.id.starView3, "field 'starView3'", StarView.class);
        target.rvUserMark =  Utils.findRequiredViewAsType(source,R.id.rv_user_mark, "field 'rvUserMark'", PullLoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskMarkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above trips on any later call.
        this.target = null;
        target.tvMarkScore = null;
        target.tvCommentAmount = null;
        target.tvMarkScore1 = null;
        target.starView1 = null;
        target.tvMarkScore2 = null;
        target.starView2 = null;
        target.tvMarkScore3 = null;
        target.starView3 = null;
        target.rvUserMark = null;
    }
}
