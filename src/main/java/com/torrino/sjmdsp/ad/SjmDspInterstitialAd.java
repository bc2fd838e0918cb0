/*
 * Interstitial ad. loadAd fetches data through the inherited server load; on success the first
 * item is rendered against the activity and the listener is told the ad loaded, while errors go to
 * onInterstitialAdError. Afterwards the ad can be shown in an activity, shown as a popup, or
 * closed, each through the render object. Before data arrives those calls do nothing, because the
 * render object is still null.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspInterstitialAdRender;

import java.util.List;

/**
 * 插屏广告
 */
public class SjmDspInterstitialAd extends SjmDspAd {
    SjmDspInterstitialAdRender adRender;
    SjmDspInterstitialAdListener adListener;

    public SjmDspInterstitialAd(Activity act, SjmDspInterstitialAdListener adListener, String sjmPlaceId, String dspId) {
        super(act, sjmPlaceId, dspId);
        adType = "Interstitial";
        this.adListener = adListener;
    }

    public void loadAd() {
        this.loadAdDataFromServer();
    }

    /**
     * 展示广告
     */
    public void showAd() {
        this.showAd(getActivity());
    }

    /**
     * 展示广告
     */
    public void showAd(Activity act) {
        if (adRender != null) {
            adRender.showAdIn(act);
        }
    }

    public void showAsPopup() {
        if (adRender != null) {
            // The popup uses the activity returned by getActivity, unlike showAd(Activity), which
            // takes the caller's activity.
            adRender.showAsPopup(getActivity());
        }
    }

    public void close() {
        if (adRender != null) {
            adRender.close();
        }
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        if(adListener != null){
            adListener.onInterstitialAdError(error);
        }
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {
        // Only the first returned item is used; any others are dropped.
        this.adRender = new SjmDspInterstitialAdRender(adArr.get(0), reference, adListener);
        adRender.render(getActivity());
        onInterstitialAdLoaded();
    }

    void onInterstitialAdLoaded(){
        if(adListener != null){
            adListener.onInterstitialAdLoaded();
        }
    }
}
