/*
 * Renders a banner. render builds a full-width image with a corner "×" close button, and show puts
 * it into a container and reports the first show. Clicks notify the listener and run the item's
 * action, while the close button removes the banner and reports that it was dismissed.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspBannerAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.widget.AdRelativeLayout;
import com.torrino.sjmdsp.widget.CircleCornerButton;

import java.lang.ref.WeakReference;

/**
 * 横幅广告渲染：图片 + 关闭按钮
 */
public class SjmDspBannerAdRender extends SjmDspAdRender {
    SjmDspBannerAdListener adListener;
    AdRelativeLayout adView;

    public SjmDspBannerAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference, SjmDspBannerAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
    }

    /**
     * Must run before show, which does nothing while adView is null.
     */
    public void render(Activity activity) {
        adView = createAdView(activity, false, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addCloseView(adView, new CircleCornerButton(activity), "×");
    }

    public void show(ViewGroup container) {
        if (adView == null || container == null) {
            return;
        }
        // Detaching first lets show move the banner between containers. Clearing the container
        // leaves the banner as its only child.
        removeFromParent(adView);
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // onBannerAdShow fires only on the first show, because reportShow returns false after
        // that.
        if (reportShow() && adListener != null) {
            adListener.onBannerAdShow();
        }
    }

    @Override
    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onBannerAdClicked();
        }
    }

    @Override
    protected void onAdClose() {
        removeFromParent(adView);
        if (adListener != null) {
            adListener.onBannerAdDismissed();
        }
    }
}
