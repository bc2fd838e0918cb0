/*
 * Content page handle, opened with showAd from H5ContentAd.
 */
package com.torrino.sjmsdk.api;

public interface ContentAd extends H5ContentAd {
}
