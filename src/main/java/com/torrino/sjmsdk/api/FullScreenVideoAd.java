/*
 * Full-screen video handle: load, then show with or without an explicit Activity.
 */
package com.torrino.sjmsdk.api;

import android.app.Activity;

public interface FullScreenVideoAd {

    void loadAd();

    void showAd();

    void showAd(Activity act);
}
