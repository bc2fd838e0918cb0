/*
 * Joins the feed provider's list-load callbacks and per-ad feed callbacks in one listener.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.SjmDspFeedAdListener;
import com.torrino.sjmdsp.ad.SjmDspFeedAdProvider;

public interface SjmNativeExpressAdListListener extends SjmDspFeedAdProvider.FeedAdProviderListener, SjmDspFeedAdListener {
}
