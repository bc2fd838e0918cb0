/*
 * Full-screen video callbacks, reusing the DSP reward video listener.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.SjmDspRewardVideoAdListener;

public interface SjmFullScreenVideoAdListener extends SjmDspRewardVideoAdListener {
}
