/*
 * A single express full-video feed ad, built by SjmDspFeedFullVideoAdProvider with one item and a
 * size. render creates the render object on the first call and renders it against the activity on
 * every call. Whenever the render yields a view, it reports that view through onRenderSuccess with
 * a width and height of 0. getAdView exposes the same view. The load callbacks do nothing, since
 * the data comes from the provider.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspFeedFullVideoAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class SjmDspFeedFullVideoAd extends SjmDspAd {
    SjmDspFeedFullVideoAdRender adRender;
    SjmDspFeedFullVideoAdListener adListener;

    SjmDspAdItemData adItem;
    SjmDspSize adSize;

    protected SjmDspFeedFullVideoAd(Activity act, String sjmPlaceId, String dspId) {
        super(act, sjmPlaceId, dspId);
    }

    protected SjmDspFeedFullVideoAd(Activity act, String placeId) {
        super(act, placeId);
    }

    void setAdSize(SjmDspSize adSize){
        this.adSize = adSize;
    }

    void setAdItem(SjmDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdListener(SjmDspFeedFullVideoAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {

    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {
    }

    public void render() {
        if (adRender == null) {
            // Unlike the feed ad, rendering is not guarded after construction: each call
            // re-renders and, if a view exists, fires onRenderSuccess again.
            adRender = new SjmDspFeedFullVideoAdRender(adItem, reference, new WeakReference<SjmDspFeedFullVideoAd>(this), adListener);
        }
        if (adRender != null) {
            adRender.render(getActivity());
            if (adRender.getAdView() != null) {
                if (adListener != null) {
                    adListener.onRenderSuccess(adRender.getAdView(), 0, 0);
                }
            }
        }
    }

    public View getAdView() {
        if(adRender != null){
            return adRender.getAdView();
        }
        return null;
    }
}
