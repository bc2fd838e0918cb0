/*
 * Loads a batch of native ads under the type "Native". loadAd sends the requested count as
 * "ad_count" to the inherited server load. On success, each returned item is wrapped in a
 * SjmDspNativeAd carrying this provider's place ids and current size, and the whole list then goes
 * to onNativeAdLoaded; errors go to onNativeAdLoadFailed. The returned ads are not yet rendered,
 * so each one still needs bindView.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.ad.assist.SjmDspSize;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SjmDspNativeAdProvider extends SjmDspAd {
    NativeAdProviderListener adProviderListener;
    SjmDspSize adSize;

    public SjmDspNativeAdProvider(Activity acty, String sjmPlaceId, String dspId, NativeAdProviderListener adProviderListener) {
        super(acty, sjmPlaceId, dspId);
        this.adType = "Native";
        this.adProviderListener = adProviderListener;
    }

    public void setAdSize(SjmDspSize adSize){
        this.adSize = adSize;
    }

    public void loadAd(int size){
        HashMap<String, String> adConf = new HashMap<String, String>(){{
            // Concatenating with an empty string gives the same decimal text as String.valueOf, so
            // 4 becomes "4".
            put("ad_count", ""+size);
        }};
        this.loadAdDataFromServer(adConf);
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        if(adProviderListener != null){
            adProviderListener.onNativeAdLoadFailed(error);
        }
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {
        // The list keeps the order of adArr.
        List<SjmDspNativeAd> ads = new ArrayList<>();

        for(SjmDspAdItemData adItem : adArr) {
            SjmDspNativeAd ad = new SjmDspNativeAd(getActivity(), sjmPlaceId, placeId);
            ad.setAdItem(adItem);
            ad.setAdSize(adSize);
            ads.add(ad);
        }

        if(adProviderListener != null){
            adProviderListener.onNativeAdLoaded(ads);
        }
    }

    public interface NativeAdProviderListener {
        void onNativeAdLoaded(List<SjmDspNativeAd> views);
        void onNativeAdLoadFailed(SjmDspAdError adError);
    }
}
