/*
 * Splash handle on the DSP splash ad. fetchTimeOut is forwarded and the last superclass argument
 * is fixed at 0.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspSplashAd;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.api.SplashAd;

public class SplashAdImpl extends SjmDspSplashAd implements SplashAd {

    public SplashAdImpl(Activity activity, SjmSplashAdListener listener, String sid, int fetchTimeOut) {
        super(activity, listener, sid, sid, fetchTimeOut, 0);
    }
}
