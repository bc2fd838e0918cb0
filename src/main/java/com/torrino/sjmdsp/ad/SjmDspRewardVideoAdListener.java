/*
 * Callbacks for the reward video flow; SjmDspRewardVideoAd itself fires only the cached, loaded
 * and error ones, and it also hands this listener to its renderer.
 */
package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

/**
 * 激励广告监听器-聚合媒体SDK
 */
public interface SjmDspRewardVideoAdListener {

    /**
     * 广告加载成功
     */
    void onRewardVideoAdLoaded(String tradeId);

    void onRewardVideoAdExpose();

    /**
     * 广告加载失败
     */
    void onRewardVideoAdError(SjmDspAdError error);

    /**
     * 广告展示
     */
    void onRewardVideoAdShow();

    /**
     * 视频缓存
     */
    void onRewardVideoAdVideoCached();

    /**
     * 视频播放完成
     */
    void onRewardVideoAdVideoComplete();

    /**
     * 广告点击
     */
    void onRewardVideoAdClick();

    /**
     * 广告关闭
     */
    void onRewardVideoAdClose();

    /**
     * 广告展示失败
     */
    void onRewardVideoAdShowError(SjmDspAdError error);

    /**
     * 触发广告激励
     */
    void onRewardVideoAdReward(String tradeId);


}
