/*
 * A single template feed ad that places itself. When it loads, the first returned ad gets the
 * caller's listener and is rendered, and its view replaces whatever the container held. Only after
 * that is the listener told of success.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspFeedAd;
import com.torrino.sjmdsp.ad.SjmDspFeedAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.api.NativeExpressAd;

import java.util.List;

/**
 * 单条模板广告，渲染后添加到容器
 */
public class NativeExpressAdImpl extends SjmDspFeedAdProvider implements NativeExpressAd {

    public NativeExpressAdImpl(Activity activity, String sid, final SjmNativeExpressAdListener listener, final ViewGroup viewGroup) {
        super(activity, sid, sid, new FeedAdProviderListener() {
            @Override
            public void onFeedAdLoaded(List<SjmDspFeedAd> res) {
                SjmDspFeedAd ad = res.get(0);
                ad.setAdListener(listener);
                // Rendering comes before getAdView. If the view is still null, or no container was
                // given, the container is left as it was.
                ad.render();
                View adView = ad.getAdView();
                if (adView != null && viewGroup != null) {
                    // Clearing the container first keeps a single ad in it across repeated loads.
                    viewGroup.removeAllViews();
                    viewGroup.addView(adView);
                }
                if (listener != null) {
                    listener.onFeedAdLoaded(ad);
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

    @Override
    public void loadAd() {
        // Requests exactly one ad through the provider's count-based load.
        loadAd(1);
    }
}
