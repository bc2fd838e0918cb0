/*
 * Native ad callbacks plus the single-ad result: either the loaded ad, which the caller binds to a
 * view, or the load error.
 */
package com.torrino.sjmsdk.ad.natives;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmNativeAdListener extends SjmDspNativeAdListener {

    /**
     * 广告加载成功，bindView(ViewGroup)展示
     */
    void onNativeAdLoaded(SjmDspNativeAd ad);

    void onNativeAdLoadFailed(SjmDspAdError adError);
}
