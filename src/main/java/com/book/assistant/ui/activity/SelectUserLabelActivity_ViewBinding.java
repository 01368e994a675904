/*
 * Binds the views of a SelectUserLabelActivity layout to that activity's fields and sends clicks
 * back to it, then undoes the binding when asked. The constructor looks up each view by id inside
 * source, casts it to the declared type and stores it on target. The image view and the keep view
 * also get a debouncing click listener that calls target.onViewClicked. unbind clears those fields
 * and listeners, and it may succeed only once for each binding.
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
import com.book.assistant.ui.view.label.SelectLabelView;
import com.book.assistant.ui.view.label.SeletedLabelView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SelectUserLabelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value here means the binding
   * has already been released.
   */
  public SelectUserLabelActivity target;

  /**
   * Kept only so unbind can detach the click listener from the iv_image view; tvKeepView below
   * does the same for tv_keep.
   */
  public View ivImageView;

  public View tvKeepView;

  @UiThread
  public SelectUserLabelActivity_ViewBinding(final SelectUserLabelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, using the quoted description, when source has
    // no view with this id, so a layout without iv_image fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    ivImageView = view;
    // Both clickable views call the same onViewClicked, so the activity has to tell them apart by
    // v's id; the debouncing listener filters out rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast together; a view of another class under
    // this id raises IllegalStateException now, not a ClassCastException later.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvLabelAmount = Utils.findRequiredViewAsType(source, R.id.tv_label_amount, "field 'tvLabelAmount'", TextView.class);
    target.slvSelectedLabel = Utils.findRequiredViewAsType(source, R.id.slv_selected_label, "field 'slvSelectedLabel'", SeletedLabelView.class);
    target.slvLabelCharacter = Utils.findRequiredViewAsType(source, R.id.slv_label_character, "field 'slvLabelCharacter'", SelectLabelView.class);
    target.slvLabelSkill = Utils.findRequiredViewAsType(source, R.id.slv_label_skill, "field 'slvLabelSkill'", SelectLabelView.class);
    target.slvLabelHobby = Utils.findRequiredViewAsType(source, R.id.slv_label_hobby, "field 'slvLabelHobby'", SelectLabelView.class);
    target.slvLabelGame = Utils.findRequiredViewAsType(source, R.id.slv_label_game, "field 'slvLabelGame'", SelectLabelView.class);
    view = Utils.findRequiredView(source, R.id.tv_keep, "field 'tvKeep' and method 'onViewClicked'");
    target.tvKeep = Utils.castView(view, R.id.tv_keep, "field 'tvKeep'", TextView.class);
    tvKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserLabelActivity target = this.target;
    // A second unbind lands here, because the next line clears this.target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTxtTitle = null;
    target.btnRight = null;
    target.rivAvatar = null;
    target.tvNickname = null;
    target.tvLabelAmount = null;
    target.slvSelectedLabel = null;
    target.slvLabelCharacter = null;
    target.slvLabelSkill = null;
    target.slvLabelHobby = null;
    target.slvLabelGame = null;
    target.tvKeep = null;

    // Detaching the listeners drops the target reference held by the anonymous classes, so the
    // views no longer keep the activity reachable.
    ivImageView.setOnClickListener(null);
    ivImageView = null;
    tvKeepView.setOnClickListener(null);
    tvKeepView = null;
  }
}
