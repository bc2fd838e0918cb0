/*
 * Interstitial handle built on the DSP interstitial ad, passing the placement id as both id
 * arguments; every method is inherited.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspInterstitialAd;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.api.InterstitialAd;

public class InterstitialAdImpl extends SjmDspInterstitialAd implements InterstitialAd {

    public InterstitialAdImpl(Activity activity, String sid, SjmInterstitialAdListener listener) {
        super(activity, listener, sid, sid);
    }
}
