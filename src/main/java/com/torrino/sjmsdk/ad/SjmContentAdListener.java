/*
 * Content page callbacks, the same set as SjmH5ContentListener.
 */
package com.torrino.sjmsdk.ad;

import com.torrino.sjmsdk.SjmH5ContentListener;

public interface SjmContentAdListener extends SjmH5ContentListener {
}
