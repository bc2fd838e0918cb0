/*
 * One native ad, built by SjmDspNativeAdProvider with a single item and a size. A host calls
 * bindView with a container it owns, which triggers render. The first render call builds the
 * render object from the item, the inherited reference, a weak reference to this ad and the
 * listener, then hands it the container and renders. The text and image getters read straight from
 * the item, so they rely on the provider having set it.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class SjmDspNativeAd extends SjmDspAd {
    public String desc;
    public String image;
    public String image_thumb;
    public String logo;
    public String title;

    public ViewGroup viewGroup;
    SjmDspNativeAdRender adRender;
    SjmDspNativeAdListener adListener;

    SjmDspAdItemData adItem;
    SjmDspSize adSize;

    protected SjmDspNativeAd(Activity act, String sjmPlaceId, String dspId) {
        super(act, sjmPlaceId, dspId);
    }

    protected SjmDspNativeAd(Activity act, String placeId) {
        super(act, placeId);
    }

    public void bindView(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        // render does its work only on the first call.
        render();
    }

    void setAdSize(SjmDspSize adSize){
        this.adSize = adSize;
    }

    void setAdItem(SjmDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdListener(SjmDspNativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {

    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {

    }

    public void render() {
        if(this.adRender == null) {
            adRender = new SjmDspNativeAdRender(adItem, reference, new WeakReference<SjmDspNativeAd>(this), adListener);
            // A missing container is reported to the listener as error 10001, and nothing is
            // rendered.
            if(viewGroup == null){
                if(adListener != null){
                    adListener.onAdFail(this, new SjmDspAdError(10001, "容器不可见"));
                }
            }else{
                adRender.setViewGroup(viewGroup);
                adRender.render(getActivity());
            }
        }
    }

    public View getAdView() {
        if(adRender != null){
            return adRender.getAdView();
        }
        return null;
    }

    public String getDesc() {
        // Throws a NullPointerException if no item was set, as do the other getters.
        return adItem.desc;
    }

    public String getImage() {
        return adItem.image;
    }

    public String getImage_thumb() {
        return adItem.image_thumb;
    }

    public String getLogo() {
        return adItem.logo;
    }

    public String getTitle() {
        return adItem.title;
    }
}
