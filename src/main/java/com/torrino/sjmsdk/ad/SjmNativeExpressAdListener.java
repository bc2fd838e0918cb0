/*
 * Feed ad callbacks plus the single-ad result: either the loaded ad, already rendered, or the
 * error from a failed load.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.SjmDspFeedAd;
import com.torrino.sjmdsp.ad.SjmDspFeedAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmNativeExpressAdListener extends SjmDspFeedAdListener {

    /**
     * 广告加载成功，已渲染并添加到容器
     */
    void onFeedAdLoaded(SjmDspFeedAd ad);

    void onFeedAdLoadFailed(SjmDspAdError err);
}
