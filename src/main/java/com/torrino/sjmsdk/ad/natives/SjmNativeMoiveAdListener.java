/*
 * Feed video callbacks plus the single-ad result: either the loaded ad, already rendered, or the
 * load error.
 */
package com.torrino.sjmsdk.ad.natives;

import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAd;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdListener;
import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

public interface SjmNativeMoiveAdListener extends SjmDspFeedFullVideoAdListener {

    /**
     * 广告加载成功，已渲染并添加到容器
     */
    void onFeedAdLoaded(SjmDspFeedFullVideoAd ad);

    void onFeedAdLoadFailed(SjmDspAdError err);
}
