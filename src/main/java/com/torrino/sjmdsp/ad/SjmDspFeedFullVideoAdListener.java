/*
 * Callbacks for an express full-video feed ad, each passing its view; SjmDspFeedFullVideoAd
 * reports 0 for both width and height in onRenderSuccess.
 */
package com.torrino.sjmdsp.ad;

import android.view.View;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmDspFeedFullVideoAdListener {
    void onAdShow(View view);
    void onAdClicked(View view, int actionType);
    void onRenderFail(View view, SjmDspAdError error);
    void onRenderSuccess(View view, float width, float height);
}
