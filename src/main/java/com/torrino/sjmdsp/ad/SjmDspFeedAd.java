/*
 * A single feed ad, created by SjmDspFeedAdProvider, which gives it one item and a size. render
 * builds the render object from the item, the inherited reference, a weak reference to this ad and
 * the listener, then renders it against the activity; getAdView returns that object's view. The
 * load callbacks are empty because the data comes through setAdItem, not through this object's own
 * load. The listener must be set before render, because the render object captures it when it is
 * built.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspFeedAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class SjmDspFeedAd extends SjmDspAd {
    SjmDspFeedAdRender adRender;
    SjmDspFeedAdListener adListener;

    SjmDspAdItemData adItem;
    SjmDspSize adSize;

    protected SjmDspFeedAd(Activity act, String sjmPlaceId, String dspId) {
        super(act, sjmPlaceId, dspId);
    }

    protected SjmDspFeedAd(Activity act, String placeId) {
        super(act, placeId);
    }

    void setAdSize(SjmDspSize adSize){
        this.adSize = adSize;
    }

    void setAdItem(SjmDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdListener(SjmDspFeedAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {

    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {

    }

    public void render() {
        // The guard turns repeat calls into no-ops, so a listener set after the first render is
        // never passed on.
        if(this.adRender == null) {
            adRender = new SjmDspFeedAdRender(adItem, reference, new WeakReference<SjmDspFeedAd>(this), adListener);
            adRender.render(getActivity());
        }
    }

    public View getAdView() {
        if(adRender != null){
            return adRender.getAdView();
        }
        return null;
    }
}
