/*
 * Process-wide static settings that DspInit fills in; ver defaults to "1.0.0".
 */
package com.torrino.sjmdsp.core.config;

import android.content.Context;

/**
 * SDK全局配置，SDK初始化时设置
 */
public class SdkConfig {
    public static Context context;
    public static String appId;
    public static String sjmAppId;
    public static String token;
    /**
     * SDK版本
     */
    public static String ver = "1.0.0";
}
