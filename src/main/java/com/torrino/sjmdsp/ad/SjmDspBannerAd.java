/*
 * Banner ad that asks the server for ad data through the inherited load call; the outcome arrives
 * through the overridden loadAdDataComplete or loadAdDataError. On success it builds a render
 * object, renders it against the activity, tells the listener the ad loaded and then shows it in
 * the container. Failures go straight to the listener's error callback. The container can be given
 * in the constructor or through setBannerContainer, but it must be set before data arrives,
 * because show receives whatever container is held at that moment.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspBannerAdRender;

import java.util.List;

public class SjmDspBannerAd extends SjmDspAd {
    SjmDspBannerAdRender adRender;
    SjmDspBannerAdListener adListener;
    ViewGroup bannerContainer;

    protected SjmDspBannerAd(Activity acty, String sjmPlaceId, String dspId, SjmDspBannerAdListener adListener) {
        // Passes on no container and load type 0.
        this(acty, sjmPlaceId, dspId, adListener, null, 0);
    }

    public SjmDspBannerAd(Activity acty, String sjmPlaceId, String dspId, SjmDspBannerAdListener adListener, ViewGroup bannerCt, int loadType) {
        super(acty, sjmPlaceId, dspId);
        this.adType = "Banner";
        this.adListener = adListener;
        this.bannerContainer = bannerCt;
        this.setAdLoadType(loadType);
    }

    public void loadAd(){
        this.loadAdDataFromServer();
    }

    public void setBannerContainer(ViewGroup bannerCt) {
        this.bannerContainer = bannerCt;
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        if(adListener != null) {
            adListener.onBannerAdError(error);
        }
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {
        // Only the first item is used, so the list must hold at least one entry or get(0) throws.
        this.adRender = new SjmDspBannerAdRender(adArr.get(0), reference, adListener);
        this.adRender.render(getActivity());
        sendBannerAdLoaded();
        this.adRender.show(bannerContainer);
    }

    void sendBannerAdLoaded(){
        if(adListener != null){
            adListener.onBannerAdLoaded();
        }
    }
}
