/*
 * Holds the process-wide AdProvider as an enum singleton, creating the AdFactory lazily on first
 * use and routing SDK start-up through it; any throwable during init is printed and turned into
 * the callback's onFailure.
 */
package com.torrino.sjmsdk;

import android.content.Context;

import com.torrino.sjmsdk.api.AdProvider;

public enum  AdSdkHolder {

    INSTANCE;

    private AdProvider adImpl;

    public AdProvider getAdImpl() {
        if (null == adImpl) {
            synchronized (this) {
                try {
                    adImpl = new AdFactory();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null if construction threw; initSdk's call on that null then lands in its catch
        // and reports onFailure.
        return adImpl;
    }

    public void initSdk(Context context, String appId, SjmSdk.InitCallback initCallback){
        try {
            getAdImpl().init(context, appId, initCallback);
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != initCallback) {
                initCallback.onFailure();
            }
        }
    }

}
