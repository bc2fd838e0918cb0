/*
 * A single feed video ad that places itself. When it loads, the first returned ad gets the
 * caller's listener and is rendered, and its view replaces the container's contents before the
 * listener hears of success.
 */
package com.torrino.sjmsdk.impl.natives;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAd;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmsdk.api.NativeMoiveAd;

import java.util.List;

/**
 * 单条视频广告，渲染后添加到容器
 */
public class NativeMoiveAdImpl extends SjmDspFeedFullVideoAdProvider implements NativeMoiveAd {

    public NativeMoiveAdImpl(Activity activity, final ViewGroup viewGroup, String id, final SjmNativeMoiveAdListener listener) {
        // The one id fills both id parameters of the provider.
        super(activity, id, id, new FeedFullVideoAdProviderListener() {
            @Override
            public void onFeedAdLoaded(List<SjmDspFeedFullVideoAd> res) {
                SjmDspFeedFullVideoAd ad = res.get(0);
                ad.setAdListener(listener);
                // Rendering comes before getAdView. If the view is still null, or no container was
                // given, nothing is attached.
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
        });
    }

    @Override
    public void loadAd() {
        // Requests exactly one ad through the provider's count-based load.
        loadAd(1);
    }
}
