/*
 * Single template feed ad handle; loadAd requests one ad.
 */
package com.torrino.sjmsdk.api;

public interface NativeExpressAd {

    void loadAd();
}
