package com.torrino.sjmdsp.ad;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

/**
 * 开屏广告监听器-聚合媒体SDK
 */
public interface SjmDspSplashAdListener {
    /**
     * 广告加载成功
     */
    void onSplashAdLoaded();

    /**
     * 广告请求超时
     */
    void onSplashAdTimeOut();

    /**
     * 广告加载失败
     */
    void onSplashAdError(SjmDspAdError error);


    /**
     * 广告展示
     */
    void onSplashAdShow();

    /**
     * 广告点击
     */
    void onSplashAdClicked();

    /**
     * 广告计时
     */
    void onSplashAdTickOver();

    /**
     * 广告关闭
     */
    void onSplashAdDismissed();

    /**
     * 跳过按钮点击
     */
    void onSplashAdSkip();

}
