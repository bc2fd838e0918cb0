/*
 * Shows a splash ad that fills a container, with a skip button that counts down once per second on
 * the main thread. render builds the full-screen ad view and the skip button with its starting
 * count. show then places the view and, only when reportShow returns true, starts the countdown
 * and reports the show. When the count reaches zero the listener gets tick-over and then
 * dismissed; a close cancels the countdown and reports skip and then dismissed.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspSplashAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.SkipButton;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 开屏广告渲染：全屏图片 + 倒计时跳过按钮
 */
public class SjmDspSplashAdRender extends SjmDspAdRender {
    SjmDspSplashAdListener adListener;
    AdRelativeLayout adView;
    SkipButton skipButton;
    int countDown;
    /**
     * Bound to the main looper so the runnable can update the skip button on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // With countDown 5 the label reads 4, 3, 2 and 1 at 1 to 4 seconds; at 5 seconds the
            // count hits 0, the listener gets tick-over and dismissed, and the runnable is not
            // posted again.
            countDown--;
            if (countDown > 0) {
                skipButton.setText("跳过 " + countDown);
                handler.postDelayed(this, 1000);
            } else {
                if (adListener != null) {
                    adListener.onSplashAdTickOver();
                    adListener.onSplashAdDismissed();
                }
            }
        }
    };

    public SjmDspSplashAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference, SjmDspSplashAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
    }

    public void render(Activity activity) {
        adView = createAdView(activity, false, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A valid_duration of zero or less falls back to 5 seconds.
        countDown = adItemData.valid_duration > 0 ? adItemData.valid_duration : 5;
        skipButton = new SkipButton(activity);
        addCloseView(adView, skipButton, "跳过 " + countDown);
    }

    public void show(ViewGroup container) {
        // A show before render does nothing.
        if (adView == null) {
            return;
        }
        removeFromParent(adView);
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (reportShow()) {
            handler.postDelayed(countDownRunnable, 1000);
            if (adListener != null) {
                adListener.onSplashAdShow();
            }
        }
    }

    @Override
    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onSplashAdClicked();
        }
    }

    @Override
    protected void onAdClose() {
        // Removing the pending tick stops a later countdown end from reporting dismissed a second
        // time after the skip.
        handler.removeCallbacks(countDownRunnable);
        if (adListener != null) {
            adListener.onSplashAdSkip();
            adListener.onSplashAdDismissed();
        }
    }
}
