package com.torrino.sjmsdk.ad;

import com.torrino.sjmdsp.ad.SjmDspRewardVideoAdListener;

/**
 * Adds no methods; all of its callbacks come from SjmDspRewardVideoAdListener.
 */
public interface SjmRewardVideoAdListener extends SjmDspRewardVideoAdListener {
}
