/*
 * Tests the SDK's H5 content ads. showAd starts SjmGameActivity with the user's data and a page
 * URL for each kind. The page's JavaScript interfaces forward calls to the caller's listener. The
 * message bridge registers with an app permission below API 33, and a load with no data ends in
 * the error callback. setUp starts an AdServerStub, clears DspInit.hasInit, calls SjmSdk.init and
 * waits for hasInit, so each test runs on a freshly initialised SDK; outcomes are read from the
 * inherited calls and args by listener method name.
 */
package com.torrino.sjmsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.DspTestSupport;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.core.init.DspInit;
import com.torrino.sjmsdk.ad.SjmContentAdListener;
import com.torrino.sjmsdk.ad.SjmDwTaskListener;
import com.torrino.sjmsdk.ad.SjmExpressContentAdListener;
import com.torrino.sjmsdk.ad.SjmNewsListener;
import com.torrino.sjmsdk.ad.SjmNovelContentAdListener;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.api.AdProvider;
import com.torrino.sjmsdk.api.H5ContentAd;
import com.torrino.sjmsdk.core.bridge.BridgeManager;
import com.torrino.sjmsdk.core.bridge.MessageBridge;
import com.torrino.sjmsdk.js.SjmJSAdSdk;
import com.torrino.sjmsdk.js.SjmJSAppSdk;
import com.torrino.sjmsdk.js.SjmJSSdk;
import com.torrino.stubs.AdServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class SjmH5ContentTest extends DspTestSupport {
    static final String PAGE = "http://sdk.adserver.example/page/sdk-%s.html";
    AdServerStub server;
    Activity activity;
    AdProvider ads = AdSdkHolder.INSTANCE.getAdImpl();
    /**
     * Its fields come back as intent extras, and the instance itself is the first argument of the
     * task, integral and exit callbacks.
     */
    SjmUser user = new SjmUser("u1", "Ann", "http://sdk.adserver.example/img/u1.png", 30, "dev1");

    @Before
    public void setUp() {
        server = AdServerStub.start();
        activity = DspTestSupport.activity();
        // Reset so the wait below sees this init finish, not a flag left set by an earlier test.
        DspInit.getSingleton().hasInit = false;
        SjmSdk.init(activity, "sdk_app");
        DspTestSupport.waitFor(() -> DspInit.getSingleton().hasInit);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks until a listener method of that name has been recorded.
     */
    void await(String name) {
        DspTestSupport.waitFor(() -> calls.contains(name));
    }

    /** Shows the content ad and returns the page it started. */
    Intent open(H5ContentAd ad) {
        ad.showAd();
        // Polled with peek, which leaves the intent queued, so the start may come some time after
        // showAd returns. getNextStartedActivity then takes it off the queue, so a later open sees
        // only its own page.
        DspTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void h5ContentStartsGamePageWithUsersExtrasAndPageUrl() {
        Intent intent = open(ads.createH5ContentAd(activity, user, listener(SjmH5ContentListener.class), "sdk-ad"));
        assertEquals(SjmGameActivity.class.getName(), intent.getComponent().getClassName());
        Bundle b = intent.getExtras();
        // Extras in order: user id, name, avatar, device id, integral as an int, page URL, ad id,
        // the app id given to SjmSdk.init, and ptype "2".
        assertArrayEquals(new Object[]{"u1", "Ann", "http://sdk.adserver.example/img/u1.png", "dev1", 30, String.format(PAGE, "h5content"), "sdk-ad", "sdk_app", "2"},
                new Object[]{b.getString("uId"), b.getString("uName"), b.getString("uAvatar"), b.getString("deviceid"), b.getInt("uIntegral"),
                        b.getString("url"), b.getString("adId"), b.getString("appId"), b.getString("ptype")});
    }

    @Test
    public void pageJsCallsAndBackReachCallersListener() throws Exception {
        Intent intent = open(ads.createH5ContentAd(activity, user, listener(SjmH5ContentListener.class), "sdk-ad"));
        // Builds the game page from the very intent showAd started, so its WebView and interfaces
        // are set up from those extras.
        SjmGameActivity game = Robolectric.buildActivity(SjmGameActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) game.findViewById(R.id.sjm_gm_webView));
        assertEquals(String.format(PAGE, "h5content"), web.getLastLoadedUrl());
        // The interfaces are looked up by the names under which the page's script reaches them.
        SjmJSSdk js = (SjmJSSdk) web.getJavascriptInterface("SjmJSSdk");
        assertEquals("u1", new JSONObject(js.getUserInfo()).getString("userID"));
        String app = ((SjmJSAppSdk) web.getJavascriptInterface("SjmJSAppSdk")).getAppInfo();
        assertEquals(activity.getPackageName(), new JSONObject(app).getString("packageName"));

        // Four page calls in a row. Only onSjmUserBehavior, the last, is awaited, and the earlier
        // callbacks are then read without waiting.
        js.finishTasks(5);
        js.integralExpend(3);
        js.integralNotEnough(9);
        js.userBehavior("share");
        await("onSjmUserBehavior");
        // Each of these callbacks gets the caller's own SjmUser instance plus the number the page
        // passed.
        assertArrayEquals(new Object[]{user, 5}, args.get("onFinishTasks"));
        assertArrayEquals(new Object[]{user, 3}, args.get("onIntegralExpend"));
        assertArrayEquals(new Object[]{user, 9}, args.get("onIntegralNotEnough"));
        assertEquals("share", args.get("onSjmUserBehavior")[0]);

        ((SjmJSAdSdk) web.getJavascriptInterface("SjmJSAdSdk")).showRewardVideoAd("sdk-ad", 10);
        // A reward video started from the page reports its load and a trade id to the listener.
        // Its config request to the server carries the page user's id as user_id.
        await("onSjmAdTradeId");
        assertEquals("sdk-ad", args.get("onSjmAdLoaded")[0]);
        assertNotNull(args.get("onSjmAdTradeId")[0]);
        assertTrue(server.hits().toString(), server.hits().stream().anyMatch(hit -> hit.contains("/RewardVideo.txt?") && hit.contains("user_id=u1")));

        // Back on the game page ends in onGameExit with only the user. Every broadcast sent during
        // the test must be limited to this app's package.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await("onGameExit");
        assertArrayEquals(new Object[]{user}, args.get("onGameExit"));
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream().allMatch(i -> activity.getPackageName().equals(i.getPackage())));
    }

    @Test
    public void bridgeBelowApi33TakesOnlyBroadcastsWithThisAppsPermission() {
        // SDK_INT is forced to 32 so register runs as on API 32; the finally block sets it to 35
        // afterwards.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            MessageBridge bridge = BridgeManager.register(activity, listener(MessageBridge.Listener.class));
            ShadowApplication app = shadowOf(activity.getApplication());
            // Finds this bridge's registration among the app's receivers and reads the permission
            // it was registered with.
            String permission = app.getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver == bridge).findFirst().get().broadcastPermission;
            assertEquals(activity.getPackageName() + ".permission.SJM_MESSAGE", permission);
            // A message sent through MessageBridge reaches the listener as onSjmAdReward with the
            // trade id and amount.
            MessageBridge.send(activity, MessageBridge.EVENT_AD_REWARD, "trade1", 10);
            await("onSjmAdReward");
            assertArrayEquals(new Object[]{"trade1", 10}, args.get("onSjmAdReward"));
            BridgeManager.unregister(activity, bridge);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void contentPageThatCantBeLoadedReachesErrorCallback() {
        // An ad id that the server returns no items for ends in onSjmAdError with
        // Error_SDK_NO_DATA, and no page is started.
        ads.createH5ContentAd(activity, user, listener(SjmH5ContentListener.class), "sdk-missing").showAd();
        await("onSjmAdError");
        assertEquals(SjmDspAdErrorTypes.Error_SDK_NO_DATA, args.get("onSjmAdError")[0]);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachContentKindOpensItsOwnPage() {
        // Six create methods, in the same order as pages below; each must open SjmGameActivity
        // with its own page URL.
        H5ContentAd[] kinds = {
                ads.createContentAd(activity, listener(SjmContentAdListener.class), "sdk-ad"),
                ads.createExpressContentAd(activity, listener(SjmExpressContentAdListener.class), "sdk-ad"),
                ads.createNewsAd(activity, "sdk-ad", listener(SjmNewsListener.class)),
                ads.createNovelContentAd(activity, listener(SjmNovelContentAdListener.class), "sdk-ad"),
                ads.createVoliceAd(activity, listener(SjmVoliceAdListener.class), "sdk-ad"),
                ads.createDwTaskAd(activity, listener(SjmDwTaskListener.class), "sdk-ad")};
        String[] pages = {"content", "expresscontent", "news", "novelcontent", "volice", "dwtask"};
        for (int i = 0; i < kinds.length; i++) {
            Intent intent = open(kinds[i]);
            assertEquals(String.format(PAGE, pages[i]), intent.getStringExtra("url"));
            assertEquals(SjmGameActivity.class.getName(), intent.getComponent().getClassName());
        }
        // None of the six opens fires any listener callback.
        assertTrue(calls.isEmpty());
    }
}
