/*
 * Novel content page handle: an H5 content ad with a newly constructed SjmUser and the type tag
 * "NovelContent".
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmNovelContentAdListener;
import com.torrino.sjmsdk.api.NovelContentAd;

public class NovelContentAdImpl extends H5ContentAdImpl implements NovelContentAd {

    public NovelContentAdImpl(Activity activity, SjmNovelContentAdListener listener, String sid) {
        super(activity, new SjmUser(), listener, sid, "NovelContent");
    }
}
