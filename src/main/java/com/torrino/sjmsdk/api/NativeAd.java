/*
 * Single native ad handle; loadAd requests one ad.
 */
package com.torrino.sjmsdk.api;

public interface NativeAd {

    void loadAd();
}
