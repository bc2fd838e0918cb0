package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspNativeAdListener {
    void onAdFail(SjmDspNativeAd view, SjmDspAdError adError);
    void onAdShow(SjmDspNativeAd view);
    void onAdClicked(SjmDspNativeAd view);
    void onAdDismissed(SjmDspNativeAd view);
}
