/*
 * Runs the SDK end to end under Robolectric's test runner, which acts as the host app. It starts
 * AdServerStub, builds an activity whose content is a FrameLayout, initialises SjmSdk, and then
 * requests a splash ad and a reward video ad through AdSdkHolder.INSTANCE.getAdImpl(). Every
 * listener is a printer proxy, so each callback is printed with its arguments. SDK work is posted
 * to the main looper, so runLooper follows each asynchronous step. The reward video is played by
 * calling the VideoView shadow's listeners by hand, and the requests and events the server
 * recorded are printed at the end.
 */
package com.torrino.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrino.sjmdsp.view.AdRewardVideoView;
import com.torrino.sjmsdk.AdSdkHolder;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.ad.SjmRewardVideoAdListener;
import com.torrino.sjmsdk.ad.SjmSplashAdListener;
import com.torrino.sjmsdk.api.RewardVideoAd;
import com.torrino.stubs.AdServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

/**
 * Example, not a test: Robolectric is the host app. Starts the stand-in ad server, initialises the SDK,
 * then shows a splash ad in the activity's container and a reward video ad, printing every callback.
 * Run: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class SjmSdkExample {

    @Test
    public void run() throws Exception {
        AdServerStub server = AdServerStub.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        SjmSdk.init(activity, "example_app", new SjmSdk.InitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("SjmSdk.init: onSuccess");
            }

            @Override
            public void onFailure() {
                System.out.println("SjmSdk.init: onFailure");
            }
        });
        // Drains the main looper so that init's onSuccess or onFailure callback arrives before any
        // ad is requested.
        runLooper(200);

        System.out.println("-- splash ad");
        AdSdkHolder.INSTANCE.getAdImpl().createSplashAd(activity, "sdk-ad", 3000, printer(SjmSplashAdListener.class))
                .loadAdAndShow(container);
        runLooper(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the splash's countdown

        System.out.println("-- reward video ad");
        RewardVideoAd rewardVideoAd = AdSdkHolder.INSTANCE.getAdImpl()
                .createRewardVideoAd(activity, "sdk-ad", printer(SjmRewardVideoAdListener.class), true);
        rewardVideoAd.loadAd();
        runLooper(1000);
        // showAD is called only after runLooper has given loadAd time to finish.
        rewardVideoAd.showAD();
        // the device's video player: a 10 s video that is prepared, then played to its end
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("video");
        player.prepare();
        // The reward video appears in a dialog, and the first child of that dialog's content view
        // is cast to AdRewardVideoView, so the cast throws if the layout differs.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        AdRewardVideoView view = (AdRewardVideoView) content.getChildAt(0);
        ShadowVideoView video = shadowOf(view.adMediaView.videoView);
        // Calls the listeners the ad view set on its VideoView, in the order a real playback would
        // use: prepared first, then completion. The player passed in carries the 10000 ms
        // MediaInfo registered above.
        video.getOnPreparedListener().onPrepared(player);
        video.getOnCompletionListener().onCompletion(player);
        runLooper(500);

        System.out.println("-- what the stand-in ad server received");
        // The server's records are read only after the last runLooper, so work posted by the
        // completion callback has had time to run.
        for (String hit : server.hits()) {
            System.out.println("request: " + hit);
        }
        for (Object event : server.events()) {
            System.out.println("event: " + event);
        }
        server.stop();
    }

    /** A listener that prints each callback it gets, with its arguments. */
    static <T> T printer(Class<T> type) {
        // One handler answers every method of the interface by printing and returning null. Object
        // methods such as toString also reach it, and a method with a primitive return type would
        // throw on the null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // args is null for a method with no parameters, which prints as "()". Otherwise
            // Arrays.toString gives a form such as "[a, 3]".
            System.out.println(type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            return null;
        }));
    }

    /**
     * Idles the main looper every 20 ms for about millis of wall time, so work that other threads
     * post back to it gets run. For example, 1000 gives about 50 passes. idle() runs only tasks
     * that are already due and does not advance the looper clock, which is why the splash
     * countdown needs idleFor.
     */
    static void runLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
