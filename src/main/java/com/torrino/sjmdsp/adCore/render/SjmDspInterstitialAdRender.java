/*
 * Renders an interstitial. render builds a 300 dp wide image with a close button, which can be
 * shown either in a ShowImageDialog or in a centred PopupWindow. Both show paths first dismiss
 * anything this renderer still has on screen and detach the view, so one view can move between
 * windows. close reports onInterstitialAdClosed only when something was actually dismissed, and
 * cancelling the dialog reports it too.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torrino.sjmdsp.ad.SjmDspInterstitialAdListener;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.ShowImageDialog;
import com.torrino.sjmdsp.widget.AdRelativeLayout;
import com.torrino.sjmdsp.widget.CircleCornerButton;

import java.lang.ref.WeakReference;

/**
 * 插屏广告渲染：对话框或弹窗中的图片 + 关闭按钮
 */
public class SjmDspInterstitialAdRender extends SjmDspAdRender {
    SjmDspInterstitialAdListener adListener;
    AdRelativeLayout adView;
    ShowImageDialog dialog;
    PopupWindow popupWindow;

    public SjmDspInterstitialAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference, SjmDspInterstitialAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;
    }

    public void render(Activity activity) {
        // The width goes through dp, so at density 2.0 the image is 600 px wide.
        adView = createAdView(activity, false, dp(activity.getWindow().getDecorView(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        addCloseView(adView, new CircleCornerButton(activity), "×");
    }

    public void showAdIn(Activity activity) {
        if (adView == null || activity == null) {
            return;
        }
        // Closing the previous window here does not call onInterstitialAdClosed, because dismiss
        // itself calls no listener.
        dismiss();
        removeFromParent(adView);
        dialog = new ShowImageDialog(activity, adView);
        // Only a cancel, such as the back key, reaches this listener. A dismiss from close does
        // not, so close reports the closing itself and the event is not sent twice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (adListener != null) {
                    adListener.onInterstitialAdClosed();
                }
            }
        });
        dialog.show();
        onShow();
    }

    public void showAsPopup(Activity activity) {
        if (adView == null || activity == null) {
            return;
        }
        dismiss();
        removeFromParent(adView);
        popupWindow = new PopupWindow(adView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred over the decor view, which supplies the window token the popup needs.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        onShow();
    }

    public void close() {
        if (dismiss() && adListener != null) {
            adListener.onInterstitialAdClosed();
        }
    }

    /**
     * Returns true if either window was showing. For example, calling close when nothing is open
     * returns false and reports nothing.
     */
    private boolean dismiss() {
        boolean dismissed = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dismissed = true;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    private void onShow() {
        // The show event is reported once per renderer, but onInterstitialAdShow fires on every
        // show, because reportShow's result is ignored here.
        reportShow();
        if (adListener != null) {
            adListener.onInterstitialAdShow();
        }
    }

    @Override
    protected void onAdClicked() {
        if (adListener != null) {
            adListener.onInterstitialAdClicked();
        }
    }

    @Override
    protected void onAdClose() {
        // The close button goes through close, so the closed callback fires only if a window was
        // showing.
        close();
    }
}
