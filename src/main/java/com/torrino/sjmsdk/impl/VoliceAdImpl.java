/*
 * Volice page handle: an H5 content ad with a newly constructed SjmUser and the type tag "Volice".
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.api.VoliceAd;

public class VoliceAdImpl extends H5ContentAdImpl implements VoliceAd {

    public VoliceAdImpl(Activity activity, SjmVoliceAdListener listener, String sid) {
        super(activity, new SjmUser(), listener, sid, "Volice");
    }
}
