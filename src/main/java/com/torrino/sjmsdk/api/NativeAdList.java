/*
 * Native ad list handle; loadAd takes the number of ads requested.
 */
package com.torrino.sjmsdk.api;

public interface NativeAdList {

    void loadAd(int size);
}
