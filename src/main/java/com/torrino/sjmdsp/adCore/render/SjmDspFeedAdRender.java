/*
 * Renders a feed ad. render builds the image with an info bar and a close button, then passes the
 * view to the listener through onFeedAdRenderSucceed so the host can place it. The show is
 * reported when the view is first attached to a window, not when it is rendered. Listener calls
 * pass the SjmDspFeedAd held by a weak reference, which can be null once that object has been
 * collected.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrino.sjmdsp.ad.SjmDspFeedAd;
import com.torrino.sjmdsp.ad.SjmDspFeedAdListener;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.widget.AdRelativeLayout;
import com.torrino.sjmdsp.widget.CircleCornerButton;

import java.lang.ref.WeakReference;

/**
 * 信息流广告渲染：图片、信息栏、关闭按钮，上屏时回调展示
 */
public class SjmDspFeedAdRender extends SjmDspAdRender {
    WeakReference<SjmDspFeedAd> adReference;
    SjmDspFeedAdListener adListener;
    AdRelativeLayout adView;

    public SjmDspFeedAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference, WeakReference<SjmDspFeedAd> adReference, SjmDspFeedAdListener adListener) {
        super(adItemData, reference);
        this.adReference = adReference;
        this.adListener = adListener;
    }

    public void render(Activity activity) {
        // A missing Activity or item reports Error_SDK_NO_DATA and leaves adView null, so
        // getAdView then returns null.
        if (activity == null || adItemData == null) {
            if (adListener != null) {
                adListener.onFeedAdRenderFail(adReference.get(), SjmDspAdErrorTypes.Error_SDK_NO_DATA);
            }
            return;
        }
        adView = createAdView(activity, true, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addCloseView(adView, new CircleCornerButton(activity), "×");
        // Attaching to a window, not rendering, is what counts as the show. Detaching and
        // reattaching does not report again, because reportShow fires only once.
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (reportShow() && adListener != null) {
                    adListener.onFeedAdShow(adReference.get());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        if (adListener != null) {
            // The view is handed over after the attach listener is set, so attaching it from
            // inside this callback is still counted.
            adListener.onFeedAdRenderSucceed(adReference.get(), adView);
        }
    }

    public View getAdView() {
        return adView;
    }

    @Override
    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onFeedAdClicked(adReference.get());
        }
    }

    @Override
    protected void onAdClose() {
        removeFromParent(adView);
        if (adListener != null) {
            adListener.onFeedAdDismissed(adReference.get());
        }
    }
}
