/*
 * Binds RushHistoryActivity's back arrow, title and list view from its layout, and attaches a
 * debouncing click listener to the back arrow that calls onViewClicked. unbind sets those three
 * fields to null, detaches the listener and throws if it runs a second time.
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

public class RushHistoryActivity_ViewBinding implements Unbinder {
	public RushHistoryActivity target;

	/**
	 * Kept so that unbind can detach its click listener.
	 */
	public View ivImageView;

	@UiThread
	public RushHistoryActivity_ViewBinding(RushHistoryActivity target, View source) {
		this.target = target;
		View view;
		view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
		target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
		ivImageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
		// The list is cast to PullLoadMoreRecyclerView; a different view type at this id throws
		// here.
		target.rvRushHistory = Utils.findRequiredViewAsType(source, R.id.rv_rush_history, "field 'rvRushHistory'", PullLoadMoreRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RushHistoryActivity target = this.target;
		// target is set to null below, so a repeated unbind fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvImage = null;
		target.mTxtTitle = null;
		target.rvRushHistory = null;

		ivImageView.setOnClickListener(null);
		ivImageView = null;
	}
}
