/*
 * Splash handle: load and then show in a container, or do both in one call.
 */
package com.torrino.sjmsdk.api;

import android.view.ViewGroup;

public interface SplashAd {

    void loadAd();

    void loadAdAndShow(ViewGroup adContainer);

    void showAd(ViewGroup adContainer);
}
