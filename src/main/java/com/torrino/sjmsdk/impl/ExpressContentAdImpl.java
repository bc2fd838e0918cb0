/*
 * Express content page handle: an H5 content ad with a newly constructed SjmUser and the type tag
 * "ExpressContent"; showAd is inherited.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmExpressContentAdListener;
import com.torrino.sjmsdk.api.ExpressContentAd;

public class ExpressContentAdImpl extends H5ContentAdImpl implements ExpressContentAd {

    public ExpressContentAdImpl(Activity activity, SjmExpressContentAdListener listener, String sid) {
        super(activity, new SjmUser(), listener, sid, "ExpressContent");
    }
}
