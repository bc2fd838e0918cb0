/*
 * Remembers which report URLs have already been sent by storing one boolean per URL in a private
 * preferences file, under the key "report_" plus the full URL. Each call to shared builds a new
 * wrapper over the same file, opened through the application context.
 */
package com.torrino.sjmdsp.core.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 已上报的监测链接，每个链接只上报一次
 */
public class SdkSharedPreferences {
    static final String name = "sjm_dsp_sp";
    static final String keyPrefix = "report_";

    SharedPreferences preferences;

    public static SdkSharedPreferences shared(Context context) {
        return new SdkSharedPreferences(context);
    }

    private SdkSharedPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean isReported(String url) {
        return preferences.getBoolean(keyPrefix + url, false);
    }

    public void saveReportUrl(String url) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // isReported sees it straight away.
        preferences.edit().putBoolean(keyPrefix + url, true).apply();
    }
}
