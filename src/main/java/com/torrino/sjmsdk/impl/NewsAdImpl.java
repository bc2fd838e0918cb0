/*
 * News page handle: an H5 content ad with a newly constructed SjmUser and the type tag "News".
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmNewsListener;
import com.torrino.sjmsdk.api.NewsAd;

public class NewsAdImpl extends H5ContentAdImpl implements NewsAd {

    public NewsAdImpl(Activity activity, String sid, SjmNewsListener listener) {
        super(activity, new SjmUser(), listener, sid, "News");
    }
}
