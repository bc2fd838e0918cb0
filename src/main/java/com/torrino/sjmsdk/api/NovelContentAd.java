/*
 * Novel content page handle, opened with showAd from H5ContentAd.
 */
package com.torrino.sjmsdk.api;

public interface NovelContentAd extends H5ContentAd {
}
