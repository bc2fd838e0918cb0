/*
 * Joins native provider list callbacks and per-ad native callbacks in one listener.
 */
package com.torrino.sjmsdk.ad.natives;

import com.torrino.sjmdsp.ad.SjmDspNativeAdListener;
import com.torrino.sjmdsp.ad.SjmDspNativeAdProvider;

public interface SjmNativeAdListListener extends SjmDspNativeAdProvider.NativeAdProviderListener, SjmDspNativeAdListener {
}
