/*
 * Loads one splash ad, optionally under a timeout, and shows it in a container. Load success, load
 * error and the timeout race through finish(), so only the first one reaches the listener and
 * later ones are dropped. Calling loadAdAndShow stores the container first, so completion shows
 * the ad at once. Calling loadAd and then showAd shows it when the app chooses. The
 * package-private on* helpers forward to the listener only when it is non-null.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspSplashAdRender;

import java.util.List;

/**
 * 开屏广告-聚合媒体SDK
 */
public class SjmDspSplashAd extends SjmDspAd {

    ViewGroup adContainer;
    SjmDspSplashAdRender adRender;
    SjmDspAdItemData itemData;

    /**
     * Passed to postDelayed, so it is in milliseconds; zero or a negative value disables the
     * timeout.
     */
    private int fetchTimeOut;
    /** 已得出结果(加载完成、失败或超时),之后的结果丢弃 */
    private boolean finished;
    /**
     * AD CallBacks
     */
    private SjmDspSplashAdListener adListener;

    public SjmDspSplashAd(Activity activity, SjmDspSplashAdListener advertisementListener, String sjmPlaceId, String dspId, int fetchTimeOut, int loadType) {
        super(activity, sjmPlaceId, dspId);
        adType = "Splash";
        this.adListener = advertisementListener;
        this.fetchTimeOut = fetchTimeOut;

        // The base class reads this to choose its request path: 0 fetches a config file, any other
        // value posts device info.
        setAdLoadType(loadType);
    }

    /**
     * 加载并显示
     */
    public void loadAdAndShow(ViewGroup adContainer) {
        // Must be set before loadAd so loadAdDataComplete finds it and shows the ad immediately.
        this.adContainer = adContainer;
        loadAd();
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        loadAdDataFromServer();
        if (fetchTimeOut > 0) {
            // Posted on the main looper after the request starts and not cancelled on success, so
            // it runs anyway and does nothing if a result already came; e.g. with 3000 and a reply
            // after 5000 ms, the timeout fires at 3000 and the late reply is dropped.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finish()) {
                        onSplashAdTimeOut();
                    }
                }
            }, fetchTimeOut);
        }
    }

    /**
     * 显示广告
     */
    public void showAd(ViewGroup adContainer) {
        // If called before loading completes, adRender is still null and nothing shows, but the
        // stored container lets loadAdDataComplete show the ad later.
        this.adContainer = adContainer;
        showAdView();
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        if (finish()) {
            onSplashAdError(error);
        }
    }

    /** 首个结果返回true并记下,之后的结果返回false */
    private boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> items) {
        // Drops a reply that arrives after a timeout or error has already been reported.
        if (!finish()) {
            return;
        }
        itemData = items.get(0);
        adRender = new SjmDspSplashAdRender(itemData, reference, adListener);
        // The renderer exists before onSplashAdLoaded fires, so a listener may call showAd from
        // inside that callback.
        adRender.render(getActivity());
        onSplashAdLoaded();

        if (adContainer != null) {
            showAd(adContainer);
        }
    }

    private void showAdView() {
        if (adContainer != null && adRender != null) {
            adRender.show(adContainer);
        }

    }


    void onSplashAdLoaded() {
        if (adListener != null) {
            adListener.onSplashAdLoaded();
        }
    }

    void onSplashAdTimeOut() {
        if (adListener != null) {
            adListener.onSplashAdTimeOut();
        }
    }

    void onSplashAdShow() {
        if (adListener != null) {
            adListener.onSplashAdShow();
        }
    }

    void onSplashAdClicked() {
        if (adListener != null) {
            adListener.onSplashAdClicked();
        }
    }

    void onSplashAdTickOver() {
        if (adListener != null) {
            adListener.onSplashAdTickOver();
        }
    }

    void onSplashAdDismissed() {
        if (adListener != null) {
            adListener.onSplashAdDismissed();
        }
    }

    void onSplashAdError(SjmDspAdError error) {
        if (adListener != null) {
            adListener.onSplashAdError(error);
        }
    }


}
