package com.book.assistant.utils.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * DKPlayer's standard controller with the play/progress bar, which keeps the screen in portrait:
 * full screen does not rotate to landscape, and neither does turning the device.
 */
public class PortraitWhenFullScreenController extends StandardVideoController {
    public VodControlView vodControlView;

    public PortraitWhenFullScreenController(Activity activity) {
        super(activity);
        vodControlView = new VodControlView(activity);
        addControlComponent(vodControlView);
    }

    /** Lifts the control bar by this many pixels, above whatever the screen lays over the video's bottom. */
    public void setBottomMargin(int px) {
        vodControlView.setPadding(0, 0, 0, px);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (playerState == VideoView.PLAYER_FULL_SCREEN && mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onOrientationLandscape(Activity activity) {
    }

    @Override
    protected void onOrientationReverseLandscape(Activity activity) {
    }
}
