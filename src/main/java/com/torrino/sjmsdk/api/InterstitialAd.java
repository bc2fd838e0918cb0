/*
 * Interstitial handle: load, then show in an Activity or as a popup.
 */
package com.torrino.sjmsdk.api;

import android.app.Activity;

public interface InterstitialAd {

    void loadAd();

    void showAd();

    void showAd(Activity act);

    void showAsPopup();
}
