/*
 * Banner handle built on the DSP banner: the placement id fills both id parameters of the
 * superclass, and the last argument is fixed at 0.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspBannerAd;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.api.BannerAd;

public class BannerAdImpl extends SjmDspBannerAd implements BannerAd {

    public BannerAdImpl(Activity activity, String sid, SjmBannerAdListener listener, ViewGroup viewGroup) {
        super(activity, sid, sid, listener, viewGroup, 0);
    }
}
