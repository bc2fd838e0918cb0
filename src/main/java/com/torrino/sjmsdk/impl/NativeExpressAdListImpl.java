/*
 * Template feed list handle. Every returned ad gets the caller's listener, and the whole list is
 * then delivered without rendering, so the caller renders and places each view. loadAd(int) is
 * inherited from the provider.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspFeedAd;
import com.torrino.sjmdsp.ad.SjmDspFeedAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.api.NativeExpressAdList;

import java.util.List;

public class NativeExpressAdListImpl extends SjmDspFeedAdProvider implements NativeExpressAdList {

    public NativeExpressAdListImpl(Activity activity, String sid, final SjmNativeExpressAdListListener listener) {
        super(activity, sid, sid, new FeedAdProviderListener() {
            @Override
            public void onFeedAdLoaded(List<SjmDspFeedAd> res) {
                for (SjmDspFeedAd ad : res) {
                    // The same listener object serves as each ad's event listener and as the list
                    // callback.
                    ad.setAdListener(listener);
                }
                if (listener != null) {
                    listener.onFeedAdLoaded(res);
                }
            }

            @Override
            public void onFeedAdLoadFailed(SjmDspAdError err) {
                if (listener != null) {
                    listener.onFeedAdLoadFailed(err);
                }
            }
        }, 0);
    }
}
