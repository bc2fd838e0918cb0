package com.torrino.sjmsdk.ad;

import com.torrino.sjmsdk.SjmH5ContentListener;

/**
 * Adds no methods; all of its callbacks come from SjmH5ContentListener.
 */
public interface SjmNewsListener extends SjmH5ContentListener {
}
