/*
 * Callbacks for one native ad, each naming the ad, covering failure, show, click and dismissal.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspNativeAdListener {
    void onAdFail(SjmDspNativeAd ad, SjmDspAdError adError);
    void onAdShow(SjmDspNativeAd ad);
    void onAdClicked(SjmDspNativeAd ad);
    void onAdDismissed(SjmDspNativeAd ad);
}
