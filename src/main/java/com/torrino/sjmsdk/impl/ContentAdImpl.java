/*
 * Content page handle: an H5 content ad with a newly constructed SjmUser and the type tag
 * "Content".
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmContentAdListener;
import com.torrino.sjmsdk.api.ContentAd;

public class ContentAdImpl extends H5ContentAdImpl implements ContentAd {

    public ContentAdImpl(Activity activity, SjmContentAdListener listener, String sid) {
        super(activity, new SjmUser(), listener, sid, "Content");
    }
}
