/*
 * Fills UserMarkListActivity's view fields from its layout and sends clicks on the image view to
 * the activity's onViewClicked. The constructor looks up each required id under source and assigns
 * the view to the matching field on target. The layout must therefore contain every listed id,
 * each with the stated view type. unbind reverses the work: it nulls those fields, detaches the
 * click listener and clears target. It may run only once per binding.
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
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class UserMarkListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  public UserMarkListActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after target.mIvImage has been
   * nulled.
   */
  public View ivImageView;

  @UiThread
  public UserMarkListActivity_ViewBinding(final UserMarkListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description when the id is absent from
    // source; the view is fetched untyped first because it is needed both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to the
    // activity, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each lookup also checks the view's class, so a layout using a different widget type for one
    // of these ids fails here rather than later.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.tvMarkScore = Utils.findRequiredViewAsType(source, R.id.tv_mark_score, "field 'tvMarkScore'", TextView.class);
    target.tvCommentAmount = Utils.findRequiredViewAsType(source, R.id.tv_comment_amount, "field 'tvCommentAmount'", TextView.class);
    target.tvMarkScore1 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score1, "field 'tvMarkScore1'", TextView.class);
    target.starView1 = Utils.findRequiredViewAsType(source, R.id.starView1, "field 'starView1'", StarView.class);
    target.tvMarkScore2 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score2, "field 'tvMarkScore2'", TextView.class);
    target.starView2 = Utils.findRequiredViewAsType(source, R.id.starView2, "field 'starView2'", StarView.class);
    target.tvMarkScore3 = Utils.findRequiredViewAsType(source, R.id.tv_mark_score3, "field 'tvMarkScore3'", TextView.class);
    target.starView3 = Utils.findRequiredViewAsType(source, R.id.starView3, "field 'starView3'", StarView.class);
    target.rvUserMark = Utils.findRequiredViewAsType(source, R.id.rv_user_mark, "field 'rvUserMark'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target before the field writes makes any later unbind
    // call hit the exception above.
    UserMarkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.tvMarkScore = null;
    target.tvCommentAmount = null;
    target.tvMarkScore1 = null;
    target.starView1 = null;
    target.tvMarkScore2 = null;
    target.starView2 = null;
    target.tvMarkScore3 = null;
    target.starView3 = null;
    target.rvUserMark = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
  }
}
