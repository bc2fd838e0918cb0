/*
 * Express content page handle, opened with showAd from H5ContentAd.
 */
package com.torrino.sjmsdk.api;

public interface ExpressContentAd extends H5ContentAd {
}
