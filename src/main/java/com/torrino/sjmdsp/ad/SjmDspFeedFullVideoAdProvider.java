/*
 * Loads a batch of express full-video feed ads under the type "ExpressFullVideoFeed". loadAd sends
 * the count as "ad_count" to the inherited server load. On success, each returned item becomes its
 * own SjmDspFeedFullVideoAd carrying this provider's place ids and current size, and the list goes
 * to the provider listener; failures go to onFeedAdLoadFailed. Unlike the feed provider, this
 * constructor sets no load type.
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

public class SjmDspFeedFullVideoAdProvider extends SjmDspAd {
    FeedFullVideoAdProviderListener adProviderListener;
    SjmDspSize adSize;

    public SjmDspFeedFullVideoAdProvider(Activity acty, String sjmPlaceId, String dspId, FeedFullVideoAdProviderListener adProviderListener) {
        super(acty, sjmPlaceId, dspId);
        this.adType = "ExpressFullVideoFeed";
        this.adProviderListener = adProviderListener;
    }

    public void setAdSize(SjmDspSize adSize){
        this.adSize = adSize;
    }

    public void loadAd(int size){
        // The count becomes a decimal string, so 5 is sent as "5".
        HashMap<String, String> adConf = new HashMap<String, String>(){{
            put("ad_count", String.valueOf(size));
        }};
        this.loadAdDataFromServer(adConf);
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        if(adProviderListener != null){
            adProviderListener.onFeedAdLoadFailed(error);
        }
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {
        // An empty result still reaches the listener, as an empty list.
        List<SjmDspFeedFullVideoAd> ads = new ArrayList<>();

        for(SjmDspAdItemData adItem : adArr) {
            SjmDspFeedFullVideoAd ad = new SjmDspFeedFullVideoAd(getActivity(), sjmPlaceId, placeId);
            ad.setAdItem(adItem);
            ad.setAdSize(adSize);
            ads.add(ad);
        }

        if(adProviderListener != null){
            adProviderListener.onFeedAdLoaded(ads);
        }
    }

    public interface FeedFullVideoAdProviderListener {
        void onFeedAdLoaded(List<SjmDspFeedFullVideoAd> res);
        void onFeedAdLoadFailed(SjmDspAdError err);
    }
}
