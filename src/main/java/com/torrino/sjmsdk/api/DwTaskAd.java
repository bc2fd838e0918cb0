/*
 * DwTask page handle, opened with showAd from H5ContentAd.
 */
package com.torrino.sjmsdk.api;

public interface DwTaskAd extends H5ContentAd {
}
