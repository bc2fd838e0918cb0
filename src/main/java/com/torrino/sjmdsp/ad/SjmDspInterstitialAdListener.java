/*
 * Callbacks an interstitial ad sends for the load result, show, click and close.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspInterstitialAdListener {

    void onInterstitialAdLoaded();

    void onInterstitialAdError(SjmDspAdError adError);

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();

}
