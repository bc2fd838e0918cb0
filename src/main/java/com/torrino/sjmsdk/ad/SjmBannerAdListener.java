/*
 * Banner ad callbacks, identical to the DSP banner listener.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.SjmDspBannerAdListener;

public interface SjmBannerAdListener extends SjmDspBannerAdListener {
}
