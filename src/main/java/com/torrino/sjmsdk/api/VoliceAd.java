/*
 * Volice page handle, opened with showAd from H5ContentAd.
 */
package com.torrino.sjmsdk.api;

public interface VoliceAd extends H5ContentAd {
}
