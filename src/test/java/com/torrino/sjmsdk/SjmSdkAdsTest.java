/*
 * Tests the AdProvider's ad kinds end to end against an AdServerStub. It covers SDK init and its
 * callback, and loading and showing banner, splash, interstitial, reward and full-screen video
 * ads. It also covers native and express ads in single and list form, init failure, and loads
 * tried before init. setUp starts the server, clears DspInit.hasInit and gives the activity a
 * FrameLayout container, so each test is uninitialised until it calls init(). Outcomes are read
 * from the inherited calls and args by listener method name.
 */
package com.torrino.sjmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrino.sjmdsp.DspTestSupport;
import com.torrino.sjmdsp.ad.SjmDspNativeAd;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.render.SjmDspAdRenderTest;
import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.init.DspInit;
import com.torrino.sjmsdk.ad.SjmBannerAdListener;
import com.torrino.sjmsdk.ad.SjmFullScreenVideoAdListener;
import com.torrino.sjmsdk.ad.SjmInterstitialAdListener;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListListener;
import com.torrino.sjmsdk.ad.SjmNativeExpressAdListener;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.ad.SjmSize;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.ad.express.SjmExpressFeedFullVideoListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmdsp.view.AdRewardVideoView;
import com.torrino.sjmsdk.api.AdProvider;
import com.torrino.sjmsdk.api.RewardVideoAd;
import com.torrino.stubs.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SjmSdkAdsTest extends DspTestSupport {
    /**
     * Placement id used for every ad kind in these tests.
     */
    static final String ID = "sdk-ad";
    AdServerStub server;
    Activity activity;
    FrameLayout container;
    AdProvider ads = AdSdkHolder.INSTANCE.getAdImpl();

    @Before
    public void setUp() {
        server = AdServerStub.start();
        DspInit.getSingleton().hasInit = false;
        activity = DspTestSupport.activity();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for each name in turn; each wait only checks that the name is present, so the names
     * may arrive in any order.
     */
    void await(String... names) {
        for (String name : names) {
            DspTestSupport.waitFor(() -> calls.contains(name));
        }
    }

    /** A recording listener that also notes how many views the container holds at onFeedAdLoaded. */
    @SuppressWarnings("unchecked")
    <T> T seeing(Class<T> type, ViewGroup container) {
        T recorder = listener(type);
        // Wraps the recorder in a dynamic proxy of the same interface. The child count is noted
        // before the call is passed on, so it shows whether the ad view was already in the
        // container when onFeedAdLoaded fired.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getName().equals("onFeedAdLoaded")) {
                calls.add("children:" + container.getChildCount());
            }
            // Every method, onFeedAdLoaded included, is still forwarded so the recorder sees it
            // too.
            return method.invoke(recorder, a);
        });
    }

    /**
     * Initialises the SDK and checks the callback is not called inside init itself, since calls is
     * still empty right after it returns and onSuccess arrives later. The app id must then be in
     * both SdkConfig and SjmSdkManager, and DspInit marked done.
     */
    void init() {
        SjmSdk.InitCallback cb = listener(SjmSdk.InitCallback.class);
        SjmSdk.init(activity, "sdk_app", cb);
        assertTrue(calls.isEmpty());
        await("onSuccess");
        assertEquals("sdk_app", SdkConfig.sjmAppId);
        assertEquals("sdk_app", SjmSdkManager.instance().appID);
        assertTrue(DspInit.getSingleton().hasInit);
    }

    @Test
    public void initThenPlacedAdsLoadAndShowThroughCallersListeners() throws Exception {
        init();
        ads.createBannerAd(activity, ID, listener(SjmBannerAdListener.class), container).loadAd();
        await("onBannerAdLoaded", "onBannerAdShow");
        // The banner must add exactly one view to the container it was given.
        assertEquals(1, container.getChildCount());
        ads.createSplashAd(activity, ID, 3000, listener(SjmSplashAdListener.class)).loadAdAndShow(container);
        await("onSplashAdLoaded", "onSplashAdShow");
        ads.createInterstitialAd(activity, ID, listener(SjmInterstitialAdListener.class)).loadAd();
        // Interstitial and reward loads run together; both loaded callbacks are awaited before
        // showAD.
        RewardVideoAd reward = ads.createRewardVideoAd(activity, ID, listener(SjmRewardVideoAdListener.class), true);
        reward.loadAd();
        await("onInterstitialAdLoaded", "onRewardVideoAdLoaded");
        reward.showAD();
        // The reward video view is found in the latest dialog's view tree, and its prepared
        // listener is fired by hand with a player from SjmDspAdRenderTest's helpers.
        MediaPlayer player = SjmDspAdRenderTest.player();
        AdRewardVideoView video = SjmDspAdRenderTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdRewardVideoView.class);
        shadowOf(video.adMediaView.videoView).getOnPreparedListener().onPrepared(player);
        // Once prepared, the player's left volume must be 1.
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        // Cleared so the await below needs a new onRewardVideoAdLoaded, not the reward ad's
        // earlier one.
        calls.clear();
        ads.createFullScreenVideoAd(activity, ID, listener(SjmFullScreenVideoAdListener.class)).loadAd();
        // The full-screen video ad reports through the reward video callback, and its config
        // request names the FullVideo ad type.
        await("onRewardVideoAdLoaded");
        assertTrue(server.hits().toString(), server.hits().toString().contains("/sspconfig/FullVideo.txt?"));
    }

    @Test
    public void nativeAndExpressKindsLoadOneOrAListAndRender() {
        init();
        ads.createNativeAd(activity, ID, listener(SjmNativeAdListener.class)).loadAd();
        await("onNativeAdLoaded");
        // A single native ad hands the ad object itself to the listener, with the title from the
        // server's data.
        SjmDspNativeAd nativeAd = (SjmDspNativeAd) args.get("onNativeAdLoaded")[0];
        assertEquals("Sdk native-1", nativeAd.getTitle());
        // Binding it to a view reports onAdShow with the same ad instance.
        nativeAd.bindView(container);
        await("onAdShow");
        assertSame(nativeAd, args.get("onAdShow")[0]);

        calls.clear();
        ads.createNativeAdList(activity, ID, listener(SjmNativeAdListListener.class)).loadAd(2);
        ads.createNativeExpressAdList(activity, ID, listener(SjmNativeExpressAdListListener.class)).loadAd(2);
        ads.createExpressFeedFullVideoAd(activity, ID, new SjmSize(320, 480), listener(SjmExpressFeedFullVideoListener.class)).loadAd(2);
        // Three list loads of two each; the wait counts AdLoaded entries, so all three must
        // arrive. The native list answers onNativeAdLoaded with a list. Both express kinds answer
        // onFeedAdLoaded, so the size check holds for whichever one args keeps.
        DspTestSupport.waitFor(() -> calls.stream().filter(c -> c.endsWith("AdLoaded")).count() == 3);
        assertEquals(2, ((List<?>) args.get("onNativeAdLoaded")[0]).size());
        assertEquals(2, ((List<?>) args.get("onFeedAdLoaded")[0]).size());

        calls.clear();
        FrameLayout express = new FrameLayout(activity);
        ads.createNativeExpressAd(activity, ID, seeing(SjmNativeExpressAdListener.class, express), express).loadAd();
        await("onFeedAdLoaded", "onFeedAdRenderSucceed");
        // children:1 shows the express ad was already in its container when onFeedAdLoaded fired,
        // ahead of render success.
        assertTrue(calls.toString(), calls.contains("children:1"));
        calls.clear();
        FrameLayout movie = new FrameLayout(activity);
        // Same check for the movie ad, whose container is passed before the id.
        ads.createNativeMoiveAd(activity, movie, ID, seeing(SjmNativeMoiveAdListener.class, movie)).loadAd();
        await("onFeedAdLoaded");
        assertTrue(calls.toString(), calls.contains("children:1"));
    }

    @Test
    public void initThatThrowsAnswersOnFailure() {
        // getApplicationContext returns the wrapper itself instead of an Application. Init then
        // reports only onFailure and hasInit stays false.
        Context notAnApplication = new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        SjmSdk.init(notAnApplication, "sdk_app", listener(SjmSdk.InitCallback.class));
        await("onFailure");
        assertEquals(Arrays.asList("onFailure"), calls);
        assertFalse(DspInit.getSingleton().hasInit);
    }

    @Test
    public void adLoadedBeforeInitAnswersUnInitThroughCallersListener() {
        ads.createBannerAd(activity, ID, listener(SjmBannerAdListener.class), container).loadAd();
        // Before init, loads fail at once, since the error is in args as soon as loadAd returns,
        // with no await.
        assertEquals(SjmDspAdErrorTypes.Error_SDK_UN_INIT, args.get("onBannerAdError")[0]);
        ads.createRewardVideoAd(activity, ID, listener(SjmRewardVideoAdListener.class), true).loadAd();
        assertEquals(SjmDspAdErrorTypes.Error_SDK_UN_INIT, args.get("onRewardVideoAdError")[0]);
        // Cleared so the next check sees only the full-screen ad's error, which arrives on the
        // reward video error callback. No show error follows, and no request reaches the server.
        args.clear();
        ads.createFullScreenVideoAd(activity, ID, listener(SjmFullScreenVideoAdListener.class)).loadAd();
        assertEquals(SjmDspAdErrorTypes.Error_SDK_UN_INIT, args.get("onRewardVideoAdError")[0]);
        assertFalse(calls.contains("onRewardVideoAdShowError"));
        assertTrue(server.hits().isEmpty());
    }
}
