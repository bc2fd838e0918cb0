/*
 * Lets a page's JavaScript load and play a rewarded video, and reports the outcome back through
 * MessageBridge events. setJSSDKCallBack must run before any bridge call, because every method
 * reads the activity and user it stores. A page call moves to the UI thread, creates the ad with a
 * listener, sets the user id and starts loading. Once the ad has loaded, the listener shows it.
 * The listener forwards load, trade id, click and reward as events, and its other callbacks do
 * nothing here.
 */
package com.torrino.sjmsdk.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmsdk.AdSdkHolder;
import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.api.RewardVideoAd;
import com.torrino.sjmsdk.core.bridge.MessageBridge;

/**
 * 页面JS对象：激励视频
 */
public class SjmJSAdSdk {
    Activity activity;
    WebView webView;
    SjmUser user;
    RewardVideoAd rewardVideoAd;

    /**
     * Returns this so that creation and setup can be chained in one expression.
     */
    public SjmJSAdSdk setJSSDKCallBack(Activity activity, WebView webView, SjmUser user) {
        this.activity = activity;
        this.webView = webView;
        this.user = user;
        return this;
    }

    /**
     * 加载并播放激励视频，奖励时回传integral
     */
    @JavascriptInterface
    public void showRewardVideoAd(final String adId, final int integral) {
        // Calls from a JavaScript bridge arrive on a WebView thread, not the main thread, so ad
        // creation and showing are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardVideoAd(adId, integral);
            }
        });
    }

    void loadRewardVideoAd(final String adId, final int integral) {
        // The field is assigned before loadAd runs, so the loaded callback can reach it when it
        // calls showAD.
        rewardVideoAd = AdSdkHolder.INSTANCE.getAdImpl().createRewardVideoAd(activity, adId, new SjmRewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(String tradeId) {
                MessageBridge.send(activity, MessageBridge.EVENT_AD_LOADED, adId, 0);
                MessageBridge.send(activity, MessageBridge.EVENT_AD_TRADE_ID, tradeId, 0);
                // Showing the ad as soon as it loads means one page call covers both loading and
                // playing.
                rewardVideoAd.showAD(activity);
            }

            @Override
            public void onRewardVideoAdExpose() {
            }

            @Override
            public void onRewardVideoAdError(SjmDspAdError error) {
            }

            @Override
            public void onRewardVideoAdShow() {
            }

            @Override
            public void onRewardVideoAdVideoCached() {
            }

            @Override
            public void onRewardVideoAdVideoComplete() {
            }

            @Override
            public void onRewardVideoAdClick() {
                MessageBridge.send(activity, MessageBridge.EVENT_AD_CLICK, adId, 0);
            }

            @Override
            public void onRewardVideoAdClose() {
            }

            @Override
            public void onRewardVideoAdShowError(SjmDspAdError error) {
            }

            @Override
            public void onRewardVideoAdReward(String tradeId) {
                // The page's integral travels with the first reward event: showRewardVideoAd(id,
                // 50) reports 50 with the trade id. The second event carries the same trade id
                // with 0.
                MessageBridge.send(activity, MessageBridge.EVENT_AD_REWARD, tradeId, integral);
                MessageBridge.send(activity, MessageBridge.EVENT_AD_REWARD1, tradeId, 0);
            }
        }, true);
        // The user id is set before loadAd starts the request.
        rewardVideoAd.setUserId(user.userID);
        rewardVideoAd.loadAd();
    }
}
