/*
 * Connects RealAccredActivity's annotated fields and click handler to the views in its layout, and
 * undoes this on unbind. The constructor looks up each required view by id, checks its type and
 * stores it on the target. The back arrow and the previous-step arrow also get debouncing click
 * listeners that both call onViewClicked. unbind clears every bound field, detaches the two
 * listeners and may run only once.
 */
package com.book.assistant.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

public class RealAccredActivity_ViewBinding implements Unbinder {
	public RealAccredActivity target;

	/**
	 * These views are kept only so that unbind can remove their click listeners.
	 */
	public View ivImageView;
	public View ivPreStepView;

	@UiThread
	public RealAccredActivity_ViewBinding(RealAccredActivity target, View source) {
		this.target = target;
		View view;
		// findRequiredView throws if the id is missing from the layout; the message names the
		// field and method that depend on it.
		view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
		target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
		ivImageView = view;
		// DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
		// onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
		target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
		// Step indicators are bound as plain Views, with no type cast.
		target.view_step1 = Utils.findRequiredView(source, R.id.view_step1, "field 'view_step1'");
		target.view_step2 = Utils.findRequiredView(source, R.id.view_step2, "field 'view_step2'");
		target.view_step3 = Utils.findRequiredView(source, R.id.view_step3, "field 'view_step3'");
		target.view_step4 = Utils.findRequiredView(source, R.id.view_step4, "field 'view_step4'");
		target.view_step5 = Utils.findRequiredView(source, R.id.view_step5, "field 'view_step5'");
		target.view_step6 = Utils.findRequiredView(source, R.id.view_step6, "field 'view_step6'");
		target.view_step7 = Utils.findRequiredView(source, R.id.view_step7, "field 'view_step7'");
		target.view_step8 = Utils.findRequiredView(source, R.id.view_step8, "field 'view_step8'");
		view = Utils.findRequiredView(source, R.id.iv_pre_step, "field 'ivPreStep' and method 'onViewClicked'");
		target.ivPreStep = Utils.castView(view, R.id.iv_pre_step, "field 'ivPreStep'", ImageView.class);
		ivPreStepView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.flRootView = Utils.findRequiredViewAsType(source, R.id.fl_root_view, "field 'flRootView'", FrameLayout.class);
		target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RealAccredActivity target = this.target;
		// A second unbind throws, since target is set to null on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvImage = null;
		target.mTxtTitle = null;
		target.btnRight = null;
		target.view_step1 = null;
		target.view_step2 = null;
		target.view_step3 = null;
		target.view_step4 = null;
		target.view_step5 = null;
		target.view_step6 = null;
		target.view_step7 = null;
		target.view_step8 = null;
		target.ivPreStep = null;
		target.flRootView = null;
		target.tvSkip = null;

		// Removing the listeners drops the references to target that the anonymous listeners
		// captured.
		ivImageView.setOnClickListener(null);
		ivImageView = null;
		ivPreStepView.setOnClickListener(null);
		ivPreStepView = null;
	}
}
