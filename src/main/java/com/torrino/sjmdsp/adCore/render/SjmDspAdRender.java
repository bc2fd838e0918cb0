/*
 * Base for the ad renderers. It holds the ad item, a weak reference to the Activity, and a click
 * handler chosen by the item's action type. Subclasses build views with createAdView and
 * addCloseView, call reportShow when the ad appears, and implement onAdClicked. This class is the
 * click listener for the views it builds: the close view goes to onAdClose, and any other view
 * goes to performAdClick, which reports the click and runs the handler.
 */
package com.torrino.sjmdsp.adCore.render;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.assist.adApp.SjmDspAdAppHandler;
import com.torrino.sjmdsp.adCore.assist.adH5.SjmDspAdH5Handler;
import com.torrino.sjmdsp.adCore.assist.adH5.SjmDspAdOpenHandler;
import com.torrino.sjmdsp.adCore.assist.adMini.SjmDspAdWeChatMiniHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdActionData;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;
import com.torrino.sjmdsp.view.AdInfoView;
import com.torrino.sjmdsp.view.NetImageView;
import com.torrino.sjmdsp.widget.AdRelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 渲染基类：广告数据、上报、点击效果
 */
public abstract class SjmDspAdRender implements View.OnClickListener {
    protected SjmDspAdItemData adItemData;
    /**
     * Weak, so a renderer that is kept around does not hold the Activity alive; getActivity
     * returns null once the Activity has been collected.
     */
    protected WeakReference<Activity> reference;
    protected SjmDspAdHandler adHandler;
    protected View closeView;
    /**
     * Lets reportShow send the show event only once per renderer, however often the view is shown
     * or reattached.
     */
    boolean hasShown;

    protected SjmDspAdRender(SjmDspAdItemData adItemData, WeakReference<Activity> reference) {
        this.adItemData = adItemData;
        this.reference = reference;
        this.adHandler = createHandler(adItemData);
    }

    /**
     * 按点击效果类型选择处理器
     */
    static SjmDspAdHandler createHandler(SjmDspAdItemData itemData) {
        // With no action there is no effect to run, and both performAdClick and createAdView check
        // for the null handler this returns.
        if (itemData == null || itemData.adAction == null) {
            return null;
        }
        String type = itemData.adAction.type;
        if (SjmDspAdActionData.Action_App.equals(type)) {
            return new SjmDspAdAppHandler(itemData);
        } else if (SjmDspAdActionData.Action_Wechat_Mini.equals(type)) {
            return new SjmDspAdWeChatMiniHandler(itemData);
        } else if (SjmDspAdActionData.Action_HUANXING.equals(type)) {
            return new SjmDspAdOpenHandler(itemData);
        }
        // Any other type, including null or an unknown value, gets the H5 handler.
        return new SjmDspAdH5Handler(itemData);
    }

    protected Activity getActivity() {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * 图片（可带信息栏）组成的广告视图，点击交给onClick
     */
    protected AdRelativeLayout createAdView(Activity activity, boolean withInfo, int imageWidth, int imageHeight) {
        AdRelativeLayout adView = new AdRelativeLayout(activity);
        adView.setTouchItemData(adItemData);
        adView.setOnClickListener(this);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        NetImageView imageView = new NetImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageURL(adItemData.image);
        // The given sizes apply to the image. For example, the banner passes MATCH_PARENT by
        // WRAP_CONTENT, and the interstitial passes 300 dp by WRAP_CONTENT.
        content.addView(imageView, new LinearLayout.LayoutParams(imageWidth, imageHeight));
        if (withInfo) {
            AdInfoView infoView = new AdInfoView(activity);
            infoView.setLogoUrl(adItemData.logo);
            infoView.setTitle(adItemData.title);
            infoView.setDesc(adItemData.desc);
            if (adHandler != null) {
                // The handler's state text is read once, while the view is being built.
                infoView.setState(adHandler.getState());
            }
            content.addView(infoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Negative sizes are the MATCH_PARENT and WRAP_CONTENT constants and pass through
        // unchanged. A positive pixel width, such as the interstitial's 300 dp, becomes
        // WRAP_CONTENT so the wrapper fits its image.
        adView.addView(content, new RelativeLayout.LayoutParams(imageWidth < 0 ? imageWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                imageHeight < 0 ? imageHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        return adView;
    }

    /**
     * 右上角的关闭/跳过按钮
     */
    protected void addCloseView(AdRelativeLayout adView, TextView view, String text) {
        // 8 dp in pixels, for example 16 px on every side at density 2.0.
        int margin = dp(adView, 8);
        view.setText(text);
        // Shares one listener with the ad view; onClick tells the two apart by comparing the
        // clicked view with closeView.
        view.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(margin, margin, margin, margin);
        adView.addView(view, params);
        closeView = view;
    }

    protected static int dp(View view, int value) {
        // The cast truncates toward zero, so 3 dp at density 1.5 gives 4 px.
        return (int) (value * view.getResources().getDisplayMetrics().density);
    }

    protected static void removeFromParent(View view) {
        // Detaching first lets the same view be added to another container, since addView throws
        // when the child still has a parent.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 上报展示，只在首次展示时返回true
     */
    protected boolean reportShow() {
        if (hasShown) {
            return false;
        }
        hasShown = true;
        SjmDspReport.eventReport(adItemData, SjmDspReport.Event_Show);
        return true;
    }

    /**
     * 上报点击并执行点击效果
     */
    protected void performAdClick() {
        // The click is reported and the subclass notified even without a handler or an Activity;
        // only the click effect needs both.
        SjmDspReport.eventReport(adItemData, SjmDspReport.Event_Click);
        onAdClicked();
        Activity activity = getActivity();
        if (adHandler != null && activity != null) {
            adHandler.clickAction(activity);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            onAdClose();
        } else {
            performAdClick();
        }
    }

    protected abstract void onAdClicked();

    protected void onAdClose() {
    }
}
