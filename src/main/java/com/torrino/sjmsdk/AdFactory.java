/*
 * Maps each ad-kind request from the AdProvider contract onto a matching concrete implementation,
 * so callers hold only the api interfaces while the impl classes supply the behavior. Every create
 * method builds a fresh object on each call from the caller's activity, slot id, listener and any
 * container or size. It returns that object without loading or caching anything itself. SDK
 * start-up is handed to the platform initializer, and AdSdkHolder keeps the single instance of
 * this factory that the SDK uses.
 */
package com.torrino.sjmsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.torrino.sjmsdk.api.AdProvider;
import com.torrino.sjmsdk.api.BannerAd;
import com.torrino.sjmsdk.api.ContentAd;
import com.torrino.sjmsdk.api.DwTaskAd;
import com.torrino.sjmsdk.api.ExpressContentAd;
import com.torrino.sjmsdk.api.ExpressFeedFullVideoAd;
import com.torrino.sjmsdk.api.FullScreenVideoAd;
import com.torrino.sjmsdk.api.H5ContentAd;
import com.torrino.sjmsdk.api.InterstitialAd;
import com.torrino.sjmsdk.api.NativeAd;
import com.torrino.sjmsdk.api.NativeAdList;
import com.torrino.sjmsdk.api.NativeExpressAd;
import com.torrino.sjmsdk.api.NativeExpressAdList;
import com.torrino.sjmsdk.api.NativeMoiveAd;
import com.torrino.sjmsdk.api.NewsAd;
import com.torrino.sjmsdk.api.NovelContentAd;
import com.torrino.sjmsdk.api.RewardVideoAd;
import com.torrino.sjmsdk.api.SplashAd;
import com.torrino.sjmsdk.api.VoliceAd;
import com.torrino.sjmsdk.impl.BannerAdImpl;
import com.torrino.sjmsdk.impl.ContentAdImpl;
import com.torrino.sjmsdk.impl.DwTaskAdImpl;
import com.torrino.sjmsdk.impl.ExpressContentAdImpl;
import com.torrino.sjmsdk.impl.FullScreenVideoAdImpl;
import com.torrino.sjmsdk.impl.H5ContentAdImpl;
import com.torrino.sjmsdk.impl.InterstitialAdImpl;
import com.torrino.sjmsdk.impl.NativeExpressAdImpl;
import com.torrino.sjmsdk.impl.NativeExpressAdListImpl;
import com.torrino.sjmsdk.impl.NewsAdImpl;
import com.torrino.sjmsdk.impl.NovelContentAdImpl;
import com.torrino.sjmsdk.loader.PlatformInitializer;
import com.torrino.sjmsdk.impl.RewardVideoAdImpl;
import com.torrino.sjmsdk.impl.SplashAdImpl;
import com.torrino.sjmsdk.impl.VoliceAdImpl;
import com.torrino.sjmsdk.impl.express.ExpressFeedFullVideoAdImpl;
import com.torrino.sjmsdk.impl.natives.NativeAdImpl;
import com.torrino.sjmsdk.impl.natives.NativeAdListImpl;
import com.torrino.sjmsdk.impl.natives.NativeMoiveAdImpl;

/**
 * Holds no fields, and each method is a one-line constructor call, so adding an ad kind means
 * adding a method to AdProvider and a matching branch here.
 */
public class AdFactory implements AdProvider {


    @Override
    public void init(Context context, String appId, SjmSdk.InitCallback initCallback) {
        // Delegates straight to the platform initializer with the context, app id and callback as
        // given; AdSdkHolder wraps this call and turns any throwable from it into the callback's
        // onFailure.
        PlatformInitializer.init(context, appId, initCallback);
    }

    @Override
    public BannerAd createBannerAd(Activity activity, String sid, SjmBannerAdListener listener, ViewGroup viewGroup) {
        // Banner and native express ads take the container view group, which is forwarded
        // untouched to the implementation together with the activity, slot id and listener.
        return new BannerAdImpl(activity,sid, listener,viewGroup);
    }

    @Override
    public ContentAd createContentAd(Activity activity, SjmContentAdListener listener, String sid) {
        // ContentAd, DwTaskAd, ExpressContentAd, NovelContentAd and VoliceAd all take the listener
        // before the slot id, and their implementations receive the arguments in that same order.
        return new ContentAdImpl(activity, listener, sid);
    }

    @Override
    public DwTaskAd createDwTaskAd(Activity activity, SjmDwTaskListener listener, String sid) {
        return new DwTaskAdImpl(activity, listener, sid);
    }

    @Override
    public ExpressContentAd createExpressContentAd(Activity activity, SjmExpressContentAdListener listener, String sid) {
        return new ExpressContentAdImpl(activity, listener, sid);
    }

    @Override
    public ExpressFeedFullVideoAd createExpressFeedFullVideoAd(Activity activity, String sid, SjmSize sjmSize, SjmExpressFeedFullVideoListener sjmExpressFeedFullVideoListener) {
        // The feed full-video ad also receives an SjmSize, which is passed on as is.
        return new ExpressFeedFullVideoAdImpl(activity,sid,sjmSize,sjmExpressFeedFullVideoListener);
    }

    @Override
    public FullScreenVideoAd createFullScreenVideoAd(Activity activity, String sid, SjmFullScreenVideoAdListener listener) {
        return new FullScreenVideoAdImpl(activity, sid, listener);
    }

    @Override
    public H5ContentAd createH5ContentAd(Activity activity, SjmUser user, SjmH5ContentListener listener, String adId) {
        // The H5 content ad takes an SjmUser and an ad id rather than a slot id; both are
        // forwarded unchanged.
        return new H5ContentAdImpl(activity,user,listener,adId);
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity, String sid, SjmInterstitialAdListener listener) {
        return new InterstitialAdImpl(activity, sid, listener);
    }

    @Override
    public NativeAd createNativeAd(Activity activity, String sid, SjmNativeAdListener listener) {
        return  new NativeAdImpl(activity,sid,listener);
    }

    @Override
    public NativeAdList createNativeAdList(Activity activity, String sid,SjmNativeAdListListener listener) {
        return new NativeAdListImpl(activity,sid,listener);
    }

    @Override
    public NativeExpressAd createNativeExpressAd(Activity activity, String sid, SjmNativeExpressAdListener listener, ViewGroup viewGroup) {
        return new NativeExpressAdImpl(activity,sid,listener,viewGroup);
    }

    @Override
    public NativeExpressAdList createNativeExpressAdList(Activity activity, String sid, SjmNativeExpressAdListListener listener) {
        return new NativeExpressAdListImpl(activity,sid,listener);
    }

    @Override
    public NativeMoiveAd createNativeMoiveAd(Activity activity, ViewGroup viewGroup, String id,
                              SjmNativeMoiveAdListener nativeListener){
        // The movie ad puts the view group before the id, matching the interface method's own
        // parameter order.
        return new NativeMoiveAdImpl(activity,viewGroup,id,nativeListener);
    }

    @Override
    public NewsAd createNewsAd(Activity activity, String sid, SjmNewsListener listener) {
        return new NewsAdImpl(activity, sid, listener);
    }

    @Override
    public NovelContentAd createNovelContentAd(Activity activity, SjmNovelContentAdListener listener, String sid) {
        return new NovelContentAdImpl(activity, listener, sid);
    }

    @Override
    public RewardVideoAd createRewardVideoAd(Activity activity, String sid, SjmRewardVideoAdListener listener, boolean volumeOn) {
        // volumeOn is forwarded as the fourth constructor argument of the reward video
        // implementation.
        return new RewardVideoAdImpl(activity, sid, listener, volumeOn);
    }

    @Override
    public SplashAd createSplashAd(Activity activity, String sid, int fetchTimeOut, SjmSplashAdListener listener) {
        // The argument order changes here: the interface takes (activity, sid, fetchTimeOut,
        // listener) but SplashAdImpl is built with (activity, listener, sid, fetchTimeOut), so
        // edits to either signature must keep this mapping.
        return new SplashAdImpl(activity, listener, sid, fetchTimeOut);
    }

    @Override
    public VoliceAd createVoliceAd(Activity activity, SjmVoliceAdListener listener, String sid) {
        return new VoliceAdImpl(activity, listener, sid);
    }
}
