/*
 * Copies the two views of an album grid item into a ViewHolder's fields when constructed, and
 * clears them again on unbind.
 */
package com.book.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NewAlbumAdapter.ViewHolder target;

  @UiThread
  public NewAlbumAdapter$ViewHolder_ViewBinding(NewAlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has another type.
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhoto'", RoundedImageView.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAlbumAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoto = null;
    target.mVideo = null;
  }
}
