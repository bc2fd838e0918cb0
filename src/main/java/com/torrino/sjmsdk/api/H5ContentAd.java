/*
 * Base handle for H5 content pages, which load and open in one call.
 */
package com.torrino.sjmsdk.api;

public interface H5ContentAd {

    // 加载内容页并打开
    void showAd();
}
