/*
 * Binds AlbumPhotoFragment's frame, photo view and spinner by resource id, in the form that
 * ButterKnife.bind returns as an Unbinder. The constructor looks up and casts each required view.
 * unbind nulls the fields again and throws on a second call, because target is already cleared by
 * then.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.assistant.R;
import com.luck.picture.lib.photoview.PhotoView;

public class AlbumPhotoFragment_ViewBinding implements Unbinder {
    public AlbumPhotoFragment target;

    @UiThread
    public AlbumPhotoFragment_ViewBinding(AlbumPhotoFragment target, View source) {
        this.target = target;

        // Each lookup fails, with the quoted field name in the error, if the id is missing or has
        // another view type.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumPhotoFragment target = this.target;
        // target being null marks a binding that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlContent = null;
        target.mPhotoView = null;
        target.mLayoutLoading = null;
    }
}
