/*
 * Plays a reward or full-screen video ad inside a full-screen dialog and maps the video view's
 * internal events onto the reward listener. render builds and configures the AdRewardVideoView.
 * showAd then detaches that view from any old parent, wraps it in a dialog, shows it and starts
 * playback from position 0. The video view reports back through InternalListener: onPrepared
 * reports the show, onPlayCompletion grants the reward with the item's trade_id, and onClose
 * dismisses the dialog and releases the player.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspRewardVideoAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.AdRewardVideoView;
import com.torrino.sjmdsp.view.ShowFullScreenDialog;

import java.lang.ref.WeakReference;

/**
 * 激励视频/全屏视频渲染：全屏对话框中播放视频
 */
public class SjmDspRewardVideoAdRender extends SjmDspAdRender implements AdRewardVideoView.InternalListener {
    SjmDspRewardVideoAdListener adListener;
    AdRewardVideoView videoView;
    ShowFullScreenDialog dialog;
    /**
     * Read only inside render, so it must be set before render is called; true leaves the video
     * view unmuted.
     */
    public boolean volumeOn;

    public SjmDspRewardVideoAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference, SjmDspRewardVideoAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
    }

    public void render(Activity activity) {
        videoView = new AdRewardVideoView(activity);
        videoView.adItemData = adItemData;
        videoView.setTouchItemData(adItemData);
        videoView.loadSubViews();
        videoView.setInternalListener(this);
        videoView.isMute = !volumeOn;
        // Copies the download or handler state onto the video view when a handler already exists.
        if (adHandler != null) {
            videoView.setState(adHandler.getState());
        }
    }

    public boolean showAd(Activity activity) {
        // With no rendered view, no activity or no video in the item data, the failure goes to the
        // listener as a show error and nothing is displayed.
        if (videoView == null || activity == null || adItemData.video == null) {
            onAdError(SjmDspAdErrorTypes.Error_SDK_VIDEO);
            return false;
        }
        // A view can have only one parent, so it is detached before being handed to the new
        // dialog.
        removeFromParent(videoView);
        dialog = new ShowFullScreenDialog(activity, videoView);
        dialog.show();
        videoView.show(activity);
        videoView.play(0);
        return true;
    }

    @Override
    public void onClose() {
        if (dialog != null) {
            dialog.dismiss();
        }
        videoView.releasePlayer();
        if (adListener != null) {
            adListener.onRewardVideoAdClose();
        }
    }

    @Override
    public void onPrepared(int duration) {
        // Show and expose are reported together, and only when reportShow returns true.
        if (reportShow() && adListener != null) {
            adListener.onRewardVideoAdShow();
            adListener.onRewardVideoAdExpose();
        }
    }

    @Override
    public void onPlayTimeChanged(int second) {
    }

    @Override
    public void onAdError(SjmDspAdError error) {
        if (adListener != null) {
            adListener.onRewardVideoAdShowError(error);
        }
    }

    @Override
    public void onAdClick() {
        performAdClick();
    }

    @Override
    public void onPlayCompletion() {
        // Completion and reward are both sent when playback reaches the end, the reward carrying
        // the item's trade_id; a close before the end sends neither.
        if (adListener != null) {
            adListener.onRewardVideoAdVideoComplete();
            adListener.onRewardVideoAdReward(adItemData.trade_id);
        }
    }

    @Override
    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onRewardVideoAdClick();
        }
    }
}
