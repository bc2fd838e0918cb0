/*
 * Splash ad callbacks, identical to the DSP splash listener.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.SjmDspSplashAdListener;

public interface SjmSplashAdListener extends SjmDspSplashAdListener {
}
