/*
 * Callbacks a banner ad sends to its host for the load result, display, click and dismissal.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspBannerAdListener {

    void onBannerAdLoaded();

    void onBannerAdError(SjmDspAdError adError);

    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdDismissed();
}
