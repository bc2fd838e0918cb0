/*
 * DwTask page handle: an H5 content ad with a newly constructed SjmUser and the type tag "DwTask".
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmDwTaskListener;
import com.torrino.sjmsdk.api.DwTaskAd;

public class DwTaskAdImpl extends H5ContentAdImpl implements DwTaskAd {

    public DwTaskAdImpl(Activity activity, SjmDwTaskListener listener, String sid) {
        super(activity, new SjmUser(), listener, sid, "DwTask");
    }
}
