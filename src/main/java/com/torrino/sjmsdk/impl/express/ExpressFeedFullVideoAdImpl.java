/*
 * Feed video list handle. Each returned ad is given the caller's listener, and the list is passed
 * on unchanged and without rendering. loadAd(int) is inherited from the provider.
 */
package com.torrino.sjmsdk.impl.express;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAd;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.api.ExpressFeedFullVideoAd;

import java.util.List;

public class ExpressFeedFullVideoAdImpl extends SjmDspFeedFullVideoAdProvider implements ExpressFeedFullVideoAd {

    public ExpressFeedFullVideoAdImpl(Activity activity, String sid, SjmSize sjmSize, final SjmExpressFeedFullVideoListener listener) {
        super(activity, sid, sid, new FeedFullVideoAdProviderListener() {
            @Override
            public void onFeedAdLoaded(List<SjmDspFeedFullVideoAd> res) {
                for (SjmDspFeedFullVideoAd ad : res) {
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
        });
        // The size is set once super() returns, so it is in place before the caller can start any
        // load.
        setAdSize(sjmSize);
    }
}
