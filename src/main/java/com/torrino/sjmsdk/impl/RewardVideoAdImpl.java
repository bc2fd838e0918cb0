/*
 * Reward video handle on the DSP reward video. It passes the placement id twice and, after
 * construction, stores volumeOn in the inherited field.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspRewardVideoAd;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.api.RewardVideoAd;

public class RewardVideoAdImpl extends SjmDspRewardVideoAd implements RewardVideoAd {

    public RewardVideoAdImpl(Activity activity, String sid, SjmRewardVideoAdListener listener, boolean volumeOn) {
        super(activity, listener, sid, sid);
        this.volumeOn = volumeOn;
    }
}
