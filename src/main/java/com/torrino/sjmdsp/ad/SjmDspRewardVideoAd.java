/*
 * Requests one reward video ad with user and reward parameters, builds a renderer from the first
 * returned item, and forwards load results to the listener. The setters only affect the next
 * loadAd call. showAD does nothing until loadAdDataComplete has created adRender, and hasShow
 * tracks whether the current ad's last show attempt succeeded.
 */
package com.torrino.sjmdsp.ad;

import android.app.Activity;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.render.SjmDspRewardVideoAdRender;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 激励视频广告-聚合媒体SDK
 */
public class SjmDspRewardVideoAd extends SjmDspAd {

    /**
     * These defaults are what loadAd sends when the matching setter has not been called first.
     */
    protected String userId = "defaultDspUserId";
    protected String rewardName = "默认奖励";
    protected int rewardAmount = 1;
    protected String extra = "";
    /**
     * Copied onto the renderer only when a load completes, so a change after loading does not
     * reach the current renderer.
     */
    protected boolean volumeOn;
    SjmDspRewardVideoAdRender adRender;
    SjmDspRewardVideoAdListener adListener;
    boolean hasShow;

    public SjmDspRewardVideoAd(Activity activity, SjmDspRewardVideoAdListener advertisementListener, String sjmPlaceId, String dspId) {
        super(activity, sjmPlaceId, dspId);
        adType = "RewardVideo";
        adListener = advertisementListener;
    }

    public void loadAd() {
        HashMap map = new HashMap();
        map.put("user_id", userId);
        try {
            // reward_name and extra are URL-encoded as UTF-8 but user_id is not; if either encode
            // throws (for example on a null value), the catch skips that key and any after it, and
            // the request still goes out.
            map.put("reward_name", URLEncoder.encode(rewardName, "utf-8"));
            map.put("extra", URLEncoder.encode(extra, "utf-8"));
        } catch (Exception e) {
        }
        // Sent as a decimal string, e.g. 1 becomes "1".
        map.put("reward_amount", rewardAmount + "");
        loadAdDataFromServer(map);
    }

    /**
     * 是否展示过
     *
     * @return false没有  true展示过
     */
    public boolean hasShown() {
        return hasShow;
    }

    public void showAD() {
        showAD(getActivity());
    }

    public void showAD(Activity activity) {
        if (adRender != null) {
            // Takes the renderer's return value, so a failed show sets hasShow back to false;
            // before a load completes this does nothing and hasShow is unchanged.
            hasShow = adRender.showAd(activity);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> items) {
        // Only the first item is used; the base class calls this only with a non-empty list.
        adRender = new SjmDspRewardVideoAdRender(items.get(0), reference, adListener);
        adRender.volumeOn = volumeOn;
        adRender.render(getActivity());
        // Reset so hasShown reports false for the newly loaded ad.
        hasShow = false;

        if(adListener != null){
            // Both callbacks fire right after render, cached before loaded, and loaded carries the
            // base class's tradeId.
            adListener.onRewardVideoAdVideoCached();//视频缓存
            adListener.onRewardVideoAdLoaded(tradeId);
        }
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        if(adListener != null){
            adListener.onRewardVideoAdError(error);
        }
    }
}
