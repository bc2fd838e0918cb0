/*
 * Renders a feed video ad with AdMediaView. render creates the view once, sets it to the item's
 * video url and starts loading. This renderer is the view's listener: onPrepared starts playback
 * from 0 and reports the first show, and onPlayError reports Error_SDK_VIDEO. Clicks go through
 * the base class, which reports them and runs the item's action, and the listener also receives an
 * action-type code.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAd;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdListener;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdActionData;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.AdMediaView;

import java.lang.ref.WeakReference;

/**
 * 全屏视频信息流渲染：AdMediaView循环播放视频
 */
public class SjmDspFeedFullVideoAdRender extends SjmDspAdRender implements AdMediaView.AdMediaViewListener {
    WeakReference<SjmDspFeedFullVideoAd> adReference;
    SjmDspFeedFullVideoAdListener adListener;
    AdMediaView mediaView;

    public SjmDspFeedFullVideoAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference, WeakReference<SjmDspFeedFullVideoAd> adReference, SjmDspFeedFullVideoAdListener adListener) {
        super(adItemData, reference);
        this.adReference = adReference;
        this.adListener = adListener;
    }

    public void render(Activity activity) {
        // A second render call is ignored once the view exists, so the video is not loaded twice.
        if (mediaView != null) {
            return;
        }
        // Without an Activity or video data, the failure is routed through onPlayError. The
        // listener then gets onRenderFail with a null view, because mediaView has not been created
        // yet.
        if (activity == null || adItemData.video == null) {
            onPlayError(0, "no video");
            return;
        }
        mediaView = new AdMediaView(activity, null);
        mediaView.setTouchItemData(adItemData);
        mediaView.setOnClickListener(this);
        // Set before loadVideo so that the prepared and error callbacks reach this renderer.
        mediaView.listener = this;
        mediaView.setVideoUrl(adItemData.video.url);
        mediaView.loadVideo(activity);
    }

    public View getAdView() {
        return mediaView;
    }

    @Override
    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked(mediaView, getActionType());
        }
    }

    /**
     * 点击效果：0 H5，2 唤起App，3 下载App，4 微信小程序
     */
    int getActionType() {
        // A null action or any unmatched type gives 0; for example, Action_App maps to 3.
        String type = adItemData.adAction == null ? null : adItemData.adAction.type;
        if (SjmDspAdActionData.Action_HUANXING.equals(type)) {
            return 2;
        } else if (SjmDspAdActionData.Action_App.equals(type)) {
            return 3;
        } else if (SjmDspAdActionData.Action_Wechat_Mini.equals(type)) {
            return 4;
        }
        return 0;
    }

    @Override
    public void onPrepared(int duration) {
        // Playback starts from position 0 as soon as the video is prepared. onAdShow fires only on
        // the first prepare, because reportShow fires only once.
        mediaView.startVideo(0);
        if (reportShow() && adListener != null) {
            adListener.onAdShow(mediaView);
        }
    }

    @Override
    public void onPlayStateChanged(String state) {
    }

    @Override
    public void onPlayError(int what, String msg) {
        // The what and msg details are dropped, so the listener sees only Error_SDK_VIDEO.
        if (adListener != null) {
            adListener.onRenderFail(mediaView, SjmDspAdErrorTypes.Error_SDK_VIDEO);
        }
    }

    @Override
    public void onPlayCompletion() {
    }

    @Override
    public void onMuteStateChanged(boolean isMute) {
    }

    @Override
    public void onPlayTimeChanged(int second) {
    }
}
