/*
 * Banner handle; loadAd starts the banner request.
 */
package com.torrino.sjmsdk.api;

public interface BannerAd {

    void loadAd();
}
