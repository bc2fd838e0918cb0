/*
 * Feed video handle; loadAd takes the number of ads to request.
 */
package com.torrino.sjmsdk.api;

public interface ExpressFeedFullVideoAd {

    void loadAd(int size);
}
