/*
 * Template feed list handle; loadAd takes the number of ads requested.
 */
package com.torrino.sjmsdk.api;

public interface NativeExpressAdList {

    void loadAd(int size);
}
