/*
 * Shows one album video: a preview image over a VideoView, a play button, and a controller
 * carrying error and completion overlays. createContentView binds the views and sets the video
 * URL. It takes the preview from the cover, or from a frame pulled from the video, then builds the
 * controller and registers a listener. That listener toggles the overlays and the host pager's
 * swiping as the play state changes. The player pauses in onPause, resumes in onResume, and is
 * released when the view or the fragment is destroyed.
 */
package com.book.assistant.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.ui.activity.AlbumPreviewActivity;
import com.book.assistant.utils.helper.PortraitWhenFullScreenController;
import com.bumptech.glide.Glide;

import app.support.AppLog;
import app.support.AvatarUrlHelper;
import app.support.MediaFrames;

import app.support.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;

import java.io.File;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.player.VideoView;

public class AlbumVideoFragment extends BaseAlbumFragment {
    @BindView(R.id.video_view)
    public VideoView mVideoView;
    @BindView(R.id.iv_preview)
    public ImageView mIvPreview;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;

    /**
     * Read from arguments in onCreate and used with no null check in createContentView.
     */
    public PhotoInfo photoInfo;
    public int showType;
    public Unbinder unbinder;


    /**
     * Uses the same argument keys that onCreate reads back.
     */
    public static AlbumVideoFragment newInstance(PhotoInfo photoInfo, int showType) {

        AlbumVideoFragment f = new AlbumVideoFragment();

        Bundle args = new Bundle();
        args.putParcelable("photo", photoInfo);
        args.putInt("show_type", showType);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before the view is built and after unbind nulls it, hence the check.
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_album_video, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The raw img_url goes straight to the player and the frame extractor. Only the cover goes
        // through AvatarUrlHelper.getFullUrl.
        String imgUrl = photoInfo.getImg_url();
        mVideoView.setUrl(imgUrl);
        mIvPreview.setVisibility(View.VISIBLE);

        // If there is a cover URL, Glide loads it as the preview. If not, a frame taken from the
        // video file is shown instead.
        if (!TextUtils.isEmpty(photoInfo.getCover())) {
            Glide.with(activity)
                    .load(AvatarUrlHelper.getFullUrl((photoInfo.getCover())))
                    .apply(ImageLoader.defaultOptions())
                    .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                    .priority(Priority.NORMAL)
                    .into(mIvPreview);
        } else {
            // 提取一帧图像显示
            MediaFrames.extractFrame(imgUrl, new MediaFrames.OnFileReady() {
                // The annotation matches Activity.isDestroyed, which needs API 17.
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onComplete(final File file) {
                    // Extraction finishes later, so the host or this page's view may already be gone.
                    // In that case the result is dropped.
                    if (activity == null || activity.isDestroyed() || mIvPreview == null)
                        return;

                    // Loads the extracted frame from its local file path, with the same options as
                    // the cover.
                    Glide.with(activity)
                            .load(file.getPath())
                            .apply(ImageLoader.defaultOptions())
                            .apply(RequestOptions.placeholderOf(R.drawable.shape_bg_img_loading))
                            .priority(Priority.NORMAL)
                            .into(mIvPreview);
                }

            });
        }

        // A showType of 1 lifts the controller by the set_fire_layout_height dimension, truncated
        // to whole pixels (56.7 px becomes 56). Any other value keeps the controller's default
        // margin.
        PortraitWhenFullScreenController controller = new PortraitWhenFullScreenController(activity);
        if (showType == 1) {
            int bottomMargin = (int) (activity.getResources().getDimension(R.dimen.set_fire_layout_height));
            controller.setBottomMargin(bottomMargin);
        }
        ErrorView errorView = new ErrorView(activity);
        controller.addControlComponent(errorView);
        CompleteView completeView = new CompleteView(activity);
        // The replay image in the completion overlay is restyled with a transparent background, no
        // padding and the play icon.
        ImageView ivReplay = completeView.findViewById(R.id.iv_replay);
        ivReplay.setBackgroundColor(Color.TRANSPARENT);
        ivReplay.setPadding(0, 0, 0, 0);
        ivReplay.setImageResource(R.mipmap.ic_video_play);
        controller.addControlComponent(completeView);
        controller.setEnableOrientation(true);
        mVideoView.setVideoController(controller);

        showPlayButton();

        setupStateListener();
        mIvPlay.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            photoInfo = bundle.getParcelable("photo");
            showType = bundle.getInt("show_type");
        }
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView has usually nulled mVideoView through unbind. The null check
        // skips the call in that case.
        if (mVideoView != null) {
            mVideoView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases the player before unbind nulls the field, so the player is freed whenever the
        // view goes away.
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppLog.d2("AlbumVideoFragment", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @OnClick(R.id.iv_play)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // Paging is turned off before start. The state listener turns it back on when
                // playback reaches one of the states it handles.
                setPagerEnabled(false);
                mVideoView.start();
                break;
            default:
                break;
        }
    }

    public final void showPlayButton() {
        if (getActivity() == null)
            return;
        mIvPlay.setVisibility(View.VISIBLE);
    }


    public final void setPagerEnabled(boolean enabled) {
        if (activity instanceof AlbumPreviewActivity) {
            ((AlbumPreviewActivity) activity).mViewPager.setPagerEnabled(enabled);
        }
    }


    public final void setupStateListener() {
        // Only play-state changes are acted on, and player-state changes are ignored.
        mVideoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // States -1, 0 and 4 show the play button and unlock paging, and 5 only unlocks
                // paging. State 3 hides the button and the preview and locks paging. Other states
                // change nothing, and nothing here shows the preview again.
                switch (playState) {
                    case -1:
                    case 0:
                    case 4:
                        mIvPlay.setVisibility(View.VISIBLE);
                        setPagerEnabled(true);
                        break;
                    case 5:
                        setPagerEnabled(true);
                        break;
                    case 3:
                        mIvPlay.setVisibility(View.GONE);
                        mIvPreview.setVisibility(View.GONE);
                        setPagerEnabled(false); // 禁止左右切换
                        break;
                    default:
                        break;
                }

            }
        });
    }

}
