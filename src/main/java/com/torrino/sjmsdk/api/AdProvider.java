/*
 * Factory contract for every ad format the SDK exposes, plus SDK initialization. Each create
 * method takes the host Activity, a placement id and a format-specific listener, and returns a
 * handle whose load or show method starts the request. The H5 content formats return handles that
 * extend H5ContentAd, so they are started with showAd rather than loadAd.
 */
package com.torrino.sjmsdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torrino.sjmsdk.SjmH5ContentListener;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.ad.SjmContentAdListener;
import com.torrino.sjmsdk.ad.SjmDwTaskListener;
import com.torrino.sjmsdk.ad.SjmExpressContentAdListener;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmNewsListener;
import com.torrino.sjmsdk.ad.SjmNovelContentAdListener;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;

public interface AdProvider {

    void init(Context context, String appId, SjmSdk.InitCallback initCallback);

    BannerAd createBannerAd(Activity activity, String sid, SjmBannerAdListener listener, ViewGroup viewGroup);

    /**
     * The listener comes before the placement id here, as it does in the DwTask, ExpressContent,
     * NovelContent and Volice factories, so arguments are easy to swap by mistake.
     */
    ContentAd createContentAd(Activity activity, SjmContentAdListener listener, String sid);

    DwTaskAd createDwTaskAd(Activity activity, SjmDwTaskListener listener, String sid);

    ExpressContentAd createExpressContentAd(Activity activity, SjmExpressContentAdListener listener, String sid);

    /**
     * Only the size is given here; the number of ads is chosen later through loadAd(int) on the
     * returned handle.
     */
    ExpressFeedFullVideoAd createExpressFeedFullVideoAd(Activity activity, String sid, SjmSize sjmSize, SjmExpressFeedFullVideoListener sjmExpressFeedFullVideoListener);

    FullScreenVideoAd createFullScreenVideoAd(Activity activity, String sid, SjmFullScreenVideoAdListener listener);

    /**
     * This is the only factory that takes an SjmUser; the other content factories take no user.
     */
    H5ContentAd createH5ContentAd(Activity activity, SjmUser user, SjmH5ContentListener listener, String adId);

    InterstitialAd createInterstitialAd(Activity activity, String sid, SjmInterstitialAdListener listener);

    NativeAd createNativeAd(Activity activity, String sid, SjmNativeAdListener listener);

    NativeAdList createNativeAdList(Activity activity, String sid, SjmNativeAdListListener listener);

    NativeExpressAd createNativeExpressAd(Activity activity, String sid, SjmNativeExpressAdListener listener, ViewGroup viewGroup);

    NativeExpressAdList createNativeExpressAdList(Activity activity, String sid, SjmNativeExpressAdListListener listener);

    /**
     * The argument order differs here: the container comes before the id, and the listener comes
     * last.
     */
    NativeMoiveAd createNativeMoiveAd(Activity activity, ViewGroup viewGroup, String id, SjmNativeMoiveAdListener nativeListener);

    NewsAd createNewsAd(Activity activity, String sid, SjmNewsListener listener);

    NovelContentAd createNovelContentAd(Activity activity, SjmNovelContentAdListener listener, String sid);

    RewardVideoAd createRewardVideoAd(Activity activity, String sid, SjmRewardVideoAdListener listener, boolean volumeOn);

    SplashAd createSplashAd(Activity activity, String sid, int fetchTimeOut, SjmSplashAdListener listener);

    VoliceAd createVoliceAd(Activity activity, SjmVoliceAdListener listener, String sid);
}
