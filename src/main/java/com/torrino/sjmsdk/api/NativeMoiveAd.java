/*
 * Single feed video ad handle; loadAd requests one ad.
 */
package com.torrino.sjmsdk.api;

public interface NativeMoiveAd {

    void loadAd();
}
