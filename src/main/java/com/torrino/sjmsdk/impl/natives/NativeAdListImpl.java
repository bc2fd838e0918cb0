/*
 * Native ad list handle. Each returned ad gets the caller's listener, and the whole list is then
 * delivered for the caller to bind. loadAd(int) is inherited from the provider.
 */
package com.torrino.sjmsdk.impl.natives;

import android.app.Activity;

import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.ad.SjmDspNativeAdProvider;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.api.NativeAdList;

import java.util.List;

public class NativeAdListImpl extends SjmDspNativeAdProvider implements NativeAdList {

    public NativeAdListImpl(Activity activity, String sid, final SjmNativeAdListListener listener) {
        super(activity, sid, sid, new NativeAdProviderListener() {
            @Override
            public void onNativeAdLoaded(List<SjmDspNativeAd> views) {
                for (SjmDspNativeAd ad : views) {
                    // The same listener object serves as each ad's event listener and as the list
                    // callback.
                    ad.setAdListener(listener);
                }
                if (listener != null) {
                    listener.onNativeAdLoaded(views);
                }
            }

            @Override
            public void onNativeAdLoadFailed(SjmDspAdError adError) {
                if (listener != null) {
                    listener.onNativeAdLoadFailed(adError);
                }
            }
        });
    }
}
