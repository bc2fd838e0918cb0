/*
 * Single native ad handle. It loads one ad, gives that ad the caller's listener, and hands it over
 * for the caller to bind to a view; nothing is rendered or attached here.
 */
package com.torrino.sjmsdk.impl.natives;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.api.NativeAd;

import java.util.List;

/**
 * 单条原生广告，加载后由调用方bindView展示
 */
public class NativeAdImpl extends SjmDspNativeAdProvider implements NativeAd {

    public NativeAdImpl(Activity activity, String sid, final SjmNativeAdListener listener) {
        super(activity, sid, sid, new NativeAdProviderListener() {
            @Override
            public void onNativeAdLoaded(List<SjmDspNativeAd> views) {
                // Only the first ad is used, even if the provider returns more.
                SjmDspNativeAd ad = views.get(0);
                ad.setAdListener(listener);
                if (listener != null) {
                    listener.onNativeAdLoaded(ad);
                }
            }

            @Override
            public void onNativeAdLoadFailed(SjmDspAdError adError) {
                if (listener != null) {
                    listener.onNativeAdLoadFailed(adError);
                }
            }
        });
    }

    @Override
    public void loadAd() {
        // Fixes the requested count at one.
        loadAd(1);
    }
}
