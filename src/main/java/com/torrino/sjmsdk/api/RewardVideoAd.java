/*
 * Reward video handle with load, show on an optional Activity, and a user id setter.
 */
package com.torrino.sjmsdk.api;

import android.app.Activity;

public interface RewardVideoAd {

    void loadAd();

    void showAD();

    void showAD(Activity activity);

    void setUserId(String userId);
}
