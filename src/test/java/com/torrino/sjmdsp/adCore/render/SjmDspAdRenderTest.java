/*
 * Robolectric tests that load each ad format from AdServerStub and then drive its view. Depending
 * on the format, the ad appears in the container, a dialog or a popup window. The tests feed the
 * view taps, video player events and package-install broadcasts. After each step they check three
 * things. The first is the order and arguments of listener callbacks, recorded in calls and args
 * by listener(). The second is which URLs were fetched, through hits(), and the third is which
 * tracking events reached the server, through events(). The helpers walk view trees, tap at given
 * points, advance the main looper's clock and check that a landing page opened.
 */
package com.torrino.sjmdsp.adCore.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.torrino.sjmdsp.DspTestSupport;
import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.ad.*;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.assist.adApp.SjmDspAdAppHandler;
import com.torrino.sjmdsp.adCore.assist.adApp.SjmDspAppStates;
import com.torrino.sjmdsp.adCore.model.SjmDspAdActionData;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.AdMediaView;
import com.torrino.sjmdsp.view.AdRewardVideoView;
import com.torrino.sjmdsp.view.SkipButton;
import com.torrino.sjmdsp.view.StateButton;
import com.torrino.sjmdsp.widget.AdRelativeLayout;
import com.torrino.sjmdsp.widget.CircleCornerButton;
import com.torrino.stubs.AdServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Extends DspTestSupport to use listener() and the shared calls and args it records into.
 */
@RunWith(RobolectricTestRunner.class)
public class SjmDspAdRenderTest extends DspTestSupport {
    AdServerStub server;
    Activity activity;
    ViewGroup container;

    @Before
    public void setUp() {
        server = AdServerStub.start();
        DspTestSupport.initDsp();
        activity = DspTestSupport.activity();
        // The container becomes the content view, so ads that attach themselves to it are laid out
        // and measured.
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // each test has its own app folders, but FileProvider keeps the paths of the first one
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks until the recorded listener has received the named callback.
     */
    void waitCall(String name) {
        DspTestSupport.waitFor(() -> calls.contains(name));
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due. Timers such as
     * countdowns therefore fire without real waiting.
     */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each server event is a map, and this matches its "event" value.
     */
    boolean event(String name) {
        return server.events().stream().anyMatch(e -> name.equals(e.get("event")));
    }

    boolean hit(String part) {
        return server.hits().stream().anyMatch(h -> h.contains(part));
    }

    /**
     * Depth-first search that returns the first view, in child order, whose class is exactly type.
     * Subclasses do not match, and the result is null when nothing is found.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getClass() == type) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * True if any TextView in the tree shows exactly this text.
     */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A media player prepared with a 10 s video, as the video view hands it over. */
    public static MediaPlayer player() throws Exception {
        // The shadow player takes the duration for this data source from the registered info when
        // it prepares.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("video");
        player.prepare();
        return player;
    }

    /**
     * Counts receivers registered for ACTION_PACKAGE_ADDED, which the app installer adds while it
     * waits for an install.
     */
    long installReceivers() {
        return shadowOf(activity.getApplication()).getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)).count();
    }

    /**
     * Each call takes one started intent off the queue, so the order of calls matters.
     */
    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The landing page was started for the page URL; it shows it and reports its close. */
    void assertLandingPage(String page) {
        Intent intent = nextStarted();
        assertEquals(SjmDspPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page, ((SjmDspAdItemData) intent.getSerializableExtra("adData")).adAction.page);
        // Builds the page activity from the same intent to check which URL its WebView loads.
        // Destroying it afterwards is what produces EVENT_PAGE_CLOSE.
        ActivityController<SjmDspPageActivity> controller = Robolectric.buildActivity(SjmDspPageActivity.class, intent).setup();
        assertEquals(page, shadowOf(find(controller.get().getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        controller.destroy();
        DspTestSupport.waitFor(() -> event("EVENT_PAGE_CLOSE"));
    }

    /** A tap at (x, y) in the view, which sits at (100, 200) on the screen. */
    void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the up event comes 50 ms after the down
            // event. The raw point is offset by (100, 200) and offsetLocation then moves only the
            // local point back. For touch(view, 10, 20), getX and getY return 10 and 20, while
            // getRawX and getRawY return 110 and 220.
            MotionEvent event = MotionEvent.obtain(now, now + 50 * action, action, x + 100, y + 200, 0);
            event.offsetLocation(-100, -200);
            view.dispatchTouchEvent(event);
        }
        // Runs the work that the tap posted to the main looper.
        idle(0);
    }

    @Test
    public void splashShowsCountsDownAndClickFillsTrackerAndOpensLandingPage() {
        // This splash ad uses a countdown; the test later advances 3000 ms to finish it.
        new SjmDspSplashAd(activity, listener(SjmDspSplashAdListener.class), "sjm-render", "render-h5", 3000, 0).loadAdAndShow(container);
        waitCall("onSplashAdShow");
        View adView = container.getChildAt(0);
        // The ad counts as shown once its image is fetched and EVENT_SHOW is reported.
        DspTestSupport.waitFor(() -> hit("/img/render-splash.png") && event("EVENT_SHOW"));

        touch(adView, 10, 20);
        // The click tracker's placeholders are filled from the tap. The local point gives 10 and
        // 20, the screen point gives 110 and 220, and the view's measured width fills w.
        String tracker = "/clk?id=render-splash&dx=10&uy=20&dpx=10&w=" + adView.getWidth() + "&adx=110&auy=220";
        DspTestSupport.waitFor(() -> event("EVENT_CLICK") && hit(tracker));
        // A positive width shows that w in the tracker was not filled from an unlaid view.
        assertTrue(adView.getWidth() > 0);
        // Advances 500 ms so the landing page start has happened before the started intent is
        // read.
        idle(500);
        assertLandingPage("http://sdk.adserver.example/page/render-splash.html");

        // Running out the countdown adds tick-over and then dismissed after the click.
        idle(3000);
        assertEquals(Arrays.asList("onSplashAdLoaded", "onSplashAdShow", "onSplashAdClicked", "onSplashAdTickOver", "onSplashAdDismissed"), calls);
    }

    @Test
    public void splashSkipDismissesAndLoadErrorIsNotFollowedByTimeOut() {
        // The skip button ends the ad at once. Idling 5000 ms afterwards shows that no tick-over
        // follows the skip.
        new SjmDspSplashAd(activity, listener(SjmDspSplashAdListener.class), "sjm-render", "render-h5", 0, 0).loadAdAndShow(container);
        waitCall("onSplashAdShow");
        find(container, SkipButton.class).performClick();
        idle(5000);
        assertEquals(Arrays.asList("onSplashAdLoaded", "onSplashAdShow", "onSplashAdSkip", "onSplashAdDismissed"), calls);

        server.stop();
        calls.clear();
        // With the server down, loadAd alone yields an error. Idling 1000 ms afterwards, the value
        // passed in here, shows that no timeout is reported on top of it.
        new SjmDspSplashAd(activity, listener(SjmDspSplashAdListener.class), "sjm-render", "render-h5", 1000, 0).loadAd();
        waitCall("onSplashAdError");
        idle(1000);
        assertEquals(Arrays.asList("onSplashAdError"), calls);
    }

    @Test
    public void splashTimesOutOnceAndDropsALateReply() throws Exception {
        // The server delays its reply by 1500 ms while the ad is given 1000. Idling 1000 ms
        // therefore reports a timeout before any reply arrives.
        server.delay(1500);
        new SjmDspSplashAd(activity, listener(SjmDspSplashAdListener.class), "sjm-render", "render-h5", 1000, 0).loadAdAndShow(container);
        idle(1000);
        assertEquals(Arrays.asList("onSplashAdTimeOut"), calls);
        DspTestSupport.waitFor(() -> hit("/sspconfig/Splash.txt"));
        // A real sleep lets the delayed reply arrive on the server thread. idle(0) then runs the
        // handling posted for it, which must change neither the calls nor the container.
        Thread.sleep(2500);
        idle(0);
        assertEquals(Arrays.asList("onSplashAdTimeOut"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerClickStartsDeepLinkFallsBackToLandingPageAndCloses() {
        new SjmDspBannerAd(activity, "sjm-render", "render-open", listener(SjmDspBannerAdListener.class), container, 0).loadAd();
        waitCall("onBannerAdShow");
        View adView = container.getChildAt(0);
        DspTestSupport.waitFor(() -> hit("/img/render-banner.png"));

        // The first click starts the ad's deep link.
        adView.performClick();
        assertEquals("renderapp://open/banner", nextStarted().getDataString());
        // With activity checking on, starting an intent that no activity resolves throws. The
        // second click's deep link therefore fails and falls back to the landing page.
        shadowOf(activity.getApplication()).checkActivities(true);
        adView.performClick();
        idle(500);
        assertLandingPage("http://sdk.adserver.example/page/render-banner.html");
        assertTrue(event("EVENT_CLICK"));

        find(adView, CircleCornerButton.class).performClick();
        assertEquals(0, container.getChildCount());
        // Each of the two clicks reports once, and the close button removes the ad view and
        // reports dismissed.
        assertEquals(Arrays.asList("onBannerAdLoaded", "onBannerAdShow", "onBannerAdClicked", "onBannerAdClicked", "onBannerAdDismissed"), calls);
    }

    @Test
    public void interstitialShowsInDialogAndPopupClickSendsWeChatRequest() {
        SjmDspInterstitialAd ad = new SjmDspInterstitialAd(activity, listener(SjmDspInterstitialAdListener.class), "sjm-render", "render-mini");
        ad.loadAd();
        waitCall("onInterstitialAdLoaded");
        ad.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The ad view inside the dialog is found by its exact layout class.
        View adView = find(dialog.getWindow().getDecorView(), AdRelativeLayout.class);
        DspTestSupport.waitFor(() -> hit("/img/render-inter.png"));

        adView.performClick();
        idle(500);
        // The click's outcome is detected by a sendReq line logged under that SDK's tag.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        DspTestSupport.waitFor(() -> event("EVENT_CLICK"));
        find(adView, CircleCornerButton.class).performClick();
        assertFalse(dialog.isShowing());

        ad.showAsPopup();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup reuses the same ad view that the dialog showed.
        assertSame(adView, popup.getContentView());
        ad.close();
        assertFalse(popup.isShowing());

        ad.showAd();
        // Closing with back counts as a close, so the list holds three show and close pairs with
        // one click.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(0);
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClicked", "onInterstitialAdClosed",
                "onInterstitialAdShow", "onInterstitialAdClosed", "onInterstitialAdShow", "onInterstitialAdClosed"), calls);
    }

    @Test
    public void rewardVideoPlaysRewardsDownloadsAppOnClickAndCloses() throws Exception {
        SjmDspRewardVideoAd ad = new SjmDspRewardVideoAd(activity, listener(SjmDspRewardVideoAdListener.class), "sjm-render", "render-app");
        ad.loadAd();
        waitCall("onRewardVideoAdLoaded");
        ad.showAD();
        assertTrue(ad.hasShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdRewardVideoView view = find(dialog.getWindow().getDecorView(), AdRewardVideoView.class);
        // The dialog's reward view shows the ad's title. Its state button starts in the
        // not-downloaded state because the app is neither downloaded nor installed.
        assertTrue(shows(view, "Render reward"));
        assertEquals(SjmDspAppStates.UnDownload, view.infoView.getStateButton().getText().toString());
        ShadowVideoView video = shadowOf(view.adMediaView.videoView);
        assertEquals("http://sdk.adserver.example/video/render-reward.mp4", video.getVideoURIString());
        MediaPlayer player = player();
        video.getOnPreparedListener().onPrepared(player);
        // Playback starts muted at volume 0, and the mute button turns the volume up to 1.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        view.muteButton.performClick();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        view.play(0);
        List<String> ticks = new ArrayList<>();
        AdMediaView.AdMediaViewListener self = view.adMediaView.listener;
        // Wraps the media view's listener so each call is recorded and then forwarded to the
        // original listener.
        view.adMediaView.listener = (AdMediaView.AdMediaViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdMediaView.AdMediaViewListener.class}, (p, m, a) -> {
                    ticks.add(m.getName());
                    return m.invoke(self, a);
                });
        idle(0);
        // One looper pass after play(0) produces exactly one play-time tick.
        assertEquals(Arrays.asList("onPlayTimeChanged"), ticks);

        // A state button click downloads the APK and then starts installing it, reporting click,
        // download start, download success and install start.
        view.infoView.getStateButton().performClick();
        DspTestSupport.waitFor(() -> event("EVENT_INSTALL_START"));
        assertTrue(event("EVENT_CLICK") && event("EVENT_DOWNLOAD_START") && event("EVENT_DOWNLOAD_SUCCESS") && hit("/apk/render.apk"));
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI from the file provider with read permission, not
        // as a file path.
        assertTrue(install.getDataString(), install.getDataString().matches("content://com.torrino.sjmdaly.sjmdsp.fileprovider/.*/render.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        view.infoView.getStateButton().performClick();
        // A second click while waiting for the install does not register a second receiver.
        assertEquals(1, installReceivers());
        // The broadcast is sent twice, but only one install success is reported and the receiver
        // is unregistered after the first.
        for (int i = 0; i < 2; i++) {
            activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.render")));
            idle(0);
        }
        DspTestSupport.waitFor(() -> event("EVENT_INSTALL_SUCCESS"));
        assertEquals(1, server.events().stream().filter(e -> "EVENT_INSTALL_SUCCESS".equals(e.get("event"))).count());
        assertEquals(0, installReceivers());

        // Completion brings video complete and then the reward; the close button dismisses the
        // dialog and reports close.
        video.getOnCompletionListener().onCompletion(player);
        view.closeButton.performClick();
        assertFalse(dialog.isShowing());
        ticks.clear();
        idle(1000);
        // No ticks follow in the 1000 ms after close, so the playback timer has stopped.
        assertEquals(Arrays.asList(), ticks);
        // Even with invalid-state calls emulated as on a device, tapping mute after close adds no
        // callback to the list below.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        view.muteButton.performClick();
        // The two state button clicks each report a click.
        assertEquals(Arrays.asList("onRewardVideoAdVideoCached", "onRewardVideoAdLoaded", "onRewardVideoAdShow", "onRewardVideoAdExpose",
                "onRewardVideoAdClick", "onRewardVideoAdClick", "onRewardVideoAdVideoComplete", "onRewardVideoAdReward", "onRewardVideoAdClose"), calls);
        // The reward carries the ad's own trade id.
        assertEquals(ad.tradeId, args.get("onRewardVideoAdReward")[0]);
    }

    @Test
    public void downloadedAppWithoutPackageNameInstallsWithoutWaitingForIt() throws Exception {
        SjmDspAdItemData item = new SjmDspAdItemData();
        item.adAction = new SjmDspAdActionData();
        item.adAction.apk_file_name = "nameless";
        item.adAction.package_name = "";
        // A file named after apk_file_name already sits in the downloads folder, so a click
        // installs it without downloading.
        new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "nameless.apk").createNewFile();
        SjmDspAdAppHandler handler = new SjmDspAdAppHandler(item);
        handler.clickAction(activity);
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
        // With an empty package name there is nothing to match an install against, so no receiver
        // is registered.
        assertEquals(0, installReceivers());
        assertEquals(SjmDspAppStates.Downloaded_UnInstall, handler.getState());
    }

    @Test
    public void fullScreenVideoErrorIsShowError() {
        SjmDspFullVideoAd ad = new SjmDspFullVideoAd(activity, listener(SjmDspRewardVideoAdListener.class), "sjm-render", "render-video");
        ad.loadAd();
        waitCall("onRewardVideoAdLoaded");
        ad.showAd();
        AdRewardVideoView view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdRewardVideoView.class);
        // A player error during playback is reported as a show error, not as a load error.
        shadowOf(view.adMediaView.videoView).getOnErrorListener().onError(new MediaPlayer(), 1, 0);
        assertEquals("onRewardVideoAdShowError", calls.get(calls.size() - 1));
        assertSame(SjmDspAdErrorTypes.Error_SDK_VIDEO, args.get("onRewardVideoAdShowError")[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nativeFillsContainerAndClickOpensInstalledApp() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.installed");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.installed";
        info.activityInfo.name = "com.example.installed.Main";
        // A launcher activity resolves for this package, so the app counts as installed and the
        // button offers to open it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(main, info);

        new SjmDspNativeAdProvider(activity, "sjm-render", "render-app", listener(SjmDspNativeAdProvider.NativeAdProviderListener.class)).loadAd(1);
        waitCall("onNativeAdLoaded");
        SjmDspNativeAd ad = ((List<SjmDspNativeAd>) args.get("onNativeAdLoaded")[0]).get(0);
        ad.setAdListener(listener(SjmDspNativeAdListener.class));
        ad.bindView(container);
        // bindView puts the ad view into the container and reports the ad as shown immediately.
        assertSame(ad.getAdView(), container.getChildAt(0));
        assertSame(ad, args.get("onAdShow")[0]);
        assertTrue(shows(container, "Render native") && shows(container, "Native desc"));
        assertEquals(SjmDspAppStates.Installed_Open, find(container, StateButton.class).getText().toString());
        DspTestSupport.waitFor(() -> hit("/img/render-native.png"));

        ad.getAdView().performClick();
        assertSame(ad, args.get("onAdClicked")[0]);
        // The click opens the installed app's launcher activity.
        assertEquals("com.example.installed", nextStarted().getComponent().getPackageName());
        DspTestSupport.waitFor(() -> event("EVENT_CLICK"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedShowsWhenAttachedClicksAndCloses() {
        new SjmDspFeedAdProvider(activity, "sjm-render", "render-h5", listener(SjmDspFeedAdProvider.FeedAdProviderListener.class), 0).loadAd(1);
        waitCall("onFeedAdLoaded");
        SjmDspFeedAd ad = ((List<SjmDspFeedAd>) args.get("onFeedAdLoaded")[0]).get(0);
        ad.setAdListener(listener(SjmDspFeedAdListener.class));
        ad.render();
        // The rendered view is the second argument of the render callback.
        View view = (View) args.get("onFeedAdRenderSucceed")[1];
        assertSame(ad.getAdView(), view);
        assertFalse(calls.contains("onFeedAdShow"));
        container.addView(view);
        // The feed ad reports shown only once its view is attached, not when it is rendered.
        assertTrue(calls.contains("onFeedAdShow"));
        assertTrue(shows(view, "Render feed") && shows(view, "Feed desc"));
        DspTestSupport.waitFor(() -> hit("/img/render-feed.png") && event("EVENT_SHOW"));

        view.performClick();
        DspTestSupport.waitFor(() -> event("EVENT_CLICK"));
        // The close button removes the view from its parent and reports dismissed.
        find(view, CircleCornerButton.class).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onFeedAdLoaded", "onFeedAdRenderSucceed", "onFeedAdShow", "onFeedAdClicked", "onFeedAdDismissed"), calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedFullVideoPlaysItemVideoAndClickStartsDeepLink() throws Exception {
        new SjmDspFeedFullVideoAdProvider(activity, "sjm-render", "render-video", listener(SjmDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener.class)).loadAd(1);
        waitCall("onFeedAdLoaded");
        SjmDspFeedFullVideoAd ad = ((List<SjmDspFeedFullVideoAd>) args.get("onFeedAdLoaded")[0]).get(0);
        ad.setAdListener(listener(SjmDspFeedFullVideoAdListener.class));
        ad.render();
        AdMediaView view = (AdMediaView) ad.getAdView();
        assertSame(view, args.get("onRenderSuccess")[0]);
        container.addView(view);
        ShadowVideoView video = shadowOf(view.videoView);
        assertEquals("http://sdk.adserver.example/video/render-fvf.mp4", video.getVideoURIString());
        // The show callback waits until the video player is prepared.
        video.getOnPreparedListener().onPrepared(player());
        assertSame(view, args.get("onAdShow")[0]);

        view.performClick();
        // The click reports the media view and 2, then starts the item's deep link.
        assertEquals(Arrays.asList(view, 2), Arrays.asList(args.get("onAdClicked")));
        assertEquals("renderapp://open/fvf", nextStarted().getDataString());
        DspTestSupport.waitFor(() -> event("EVENT_CLICK"));
    }
}
