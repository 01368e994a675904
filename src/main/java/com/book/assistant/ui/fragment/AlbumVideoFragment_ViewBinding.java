/*
 * Binds AlbumVideoFragment's video view, preview and play button, and sends play-button clicks to
 * onViewClicked through a debouncing listener. The play view is kept so unbind can remove that
 * listener. unbind nulls every bound field and throws if it is called a second time.
 */
package com.book.assistant.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.assistant.R;

import xyz.doikki.videoplayer.player.VideoView;

public class AlbumVideoFragment_ViewBinding implements Unbinder {
    public AlbumVideoFragment target;

    /**
     * Kept apart from target.mIvPlay, because unbind needs this view after it has nulled target's
     * fields.
     */
    public View playClickView;

    @UiThread
    public AlbumVideoFragment_ViewBinding(final AlbumVideoFragment target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'mIvPreview'", ImageView.class);
        View view;
        // One lookup serves both the field and the click handler. The description names both so an
        // error message points at either use.
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        playClickView = view;
        // DebouncingOnClickListener ignores clicks that come in rapid succession, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mIvPreview = null;
        target.mIvPlay = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        playClickView.setOnClickListener(null);
        playClickView = null;
    }
}
