/*
 * Joins the feed video provider's list callbacks and per-ad feed video callbacks in one listener.
 */
package com.torrino.sjmsdk.ad.express;

import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdListener;
import com.torrino.sjmdsp.ad.SjmDspFeedFullVideoAdProvider;

public interface SjmExpressFeedFullVideoListener extends SjmDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener, SjmDspFeedFullVideoAdListener {
}
