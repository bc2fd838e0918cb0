/*
 * Interstitial ad callbacks, identical to the DSP interstitial listener.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.SjmDspInterstitialAdListener;

public interface SjmInterstitialAdListener extends SjmDspInterstitialAdListener {
}
