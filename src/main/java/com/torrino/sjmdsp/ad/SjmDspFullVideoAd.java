/*
 * Full-screen video ad that reuses the reward-video render and listener types. loadAd asks the
 * server through the inherited load. On success, the first item is rendered with the current
 * volume flag, hasShown is reset, and the listener hears video-cached and then loaded, with the
 * inherited tradeId. showAd hands the call to the render object, does nothing before data arrives,
 * and records whether the render reported a show.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspRewardVideoAdRender;

import java.util.List;

public class SjmDspFullVideoAd extends SjmDspAd {
    SjmDspRewardVideoAdRender adRender;
    SjmDspRewardVideoAdListener adListener;
    protected String userId = "defaultDspUserId";
    protected String extra = "";
    /**
     * Copied to the render object when data arrives, so it must be set before loading completes to
     * take effect.
     */
    protected boolean volumeOn;
    boolean hasShown;

    public SjmDspFullVideoAd(Activity act, SjmDspRewardVideoAdListener adListener, String sjmPlaceId, String dspId) {
        super(act, sjmPlaceId, dspId);
        adType = "FullVideo";
        this.adListener = adListener;
    }

    public void loadAd() {
        loadAdDataFromServer();
    }

    /**
     * 判断广告是否已展示
     *
     */
    public boolean hasShown() {
        return hasShown;
    }


    /**
     * 展示广告
     */
    public void showAd() {
        this.showAd(getActivity());
    }

    /**
     * 展示广告
     */
    public void showAd(Activity act) {
        if (adRender != null) {
            //添加自己定义要跳转的Activity上下文
            hasShown = adRender.showAd(act);
        }
    }

    /**
     * 用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 扩展参数
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        if(adListener != null) {
            adListener.onRewardVideoAdError(error);
        }
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> adArr) {
        adRender = new SjmDspRewardVideoAdRender(adArr.get(0), reference, adListener);
        adRender.volumeOn = volumeOn;
        adRender.render(getActivity());
        hasShown = false;
        if (adListener != null) {
            adListener.onRewardVideoAdVideoCached();
            adListener.onRewardVideoAdLoaded(tradeId);
        }

    }
}
