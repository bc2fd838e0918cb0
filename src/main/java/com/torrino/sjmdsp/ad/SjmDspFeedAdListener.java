/*
 * Callbacks for one feed ad; each one carries the ad, so a host can tell which of several provider
 * results an event belongs to.
 */
package com.torrino.sjmdsp.ad;

import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspFeedAdListener {
    void onFeedAdShow(SjmDspFeedAd ad);
    void onFeedAdError(SjmDspFeedAd ad, SjmDspAdError adError);
    void onFeedAdClicked(SjmDspFeedAd ad);
    void onFeedAdDismissed(SjmDspFeedAd ad);
    void onFeedAdRenderSucceed(SjmDspFeedAd ad, View adView);
    void onFeedAdRenderFail(SjmDspFeedAd ad, SjmDspAdError adError);
}
