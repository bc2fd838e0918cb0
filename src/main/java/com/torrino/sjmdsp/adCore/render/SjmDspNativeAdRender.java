/*
 * Renders a native ad into a caller-supplied container and forwards show and click events to the
 * native ad listener. setViewGroup must be called before render, because render clears that
 * container and adds the view built by the base class's createAdView. The show callback fires only
 * when reportShow returns true. Both callbacks pass the ad held through a weak reference, which
 * can be null once the ad has been collected.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 原生广告渲染：在给定容器中展示图片、标题、描述
 */
public class SjmDspNativeAdRender extends SjmDspAdRender {
    /**
     * Held weakly so this render does not keep the ad alive, which means get() may return null in
     * the callbacks.
     */
    WeakReference<SjmDspNativeAd> adReference;
    SjmDspNativeAdListener adListener;
    ViewGroup viewGroup;
    AdRelativeLayout adView;

    public SjmDspNativeAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference, WeakReference<SjmDspNativeAd> adReference, SjmDspNativeAdListener adListener) {
        super(adItemData, reference);
        this.adReference = adReference;
        this.adListener = adListener;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void render(Activity activity) {
        adView = createAdView(activity, true, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first leaves this ad as the only child; a render before setViewGroup throws
        // here on the null container.
        viewGroup.removeAllViews();
        viewGroup.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (reportShow() && adListener != null) {
            adListener.onAdShow(adReference.get());
        }
    }

    public View getAdView() {
        return adView;
    }

    @Override
    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked(adReference.get());
        }
    }
}
