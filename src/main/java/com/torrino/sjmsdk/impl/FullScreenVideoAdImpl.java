/*
 * Full-screen video handle built on the DSP full video ad, passing the placement id as both id
 * arguments; loading and showing are inherited.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspFullVideoAd;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.api.FullScreenVideoAd;

public class FullScreenVideoAdImpl extends SjmDspFullVideoAd implements FullScreenVideoAd {

    public FullScreenVideoAdImpl(Activity activity, String sid, SjmFullScreenVideoAdListener listener) {
        super(activity, listener, sid, sid);
    }
}
