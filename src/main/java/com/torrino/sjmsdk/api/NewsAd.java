/*
 * News page handle, opened with showAd from H5ContentAd.
 */
package com.torrino.sjmsdk.api;

public interface NewsAd extends H5ContentAd {
}
