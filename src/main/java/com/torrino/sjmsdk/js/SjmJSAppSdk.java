/*
 * Gives page JavaScript the host app's package name, app name and version name as one JSON string,
 * read through the activity stored by setJSSDKCallBack.
 */
package com.torrino.sjmsdk.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrino.sjmdsp.core.utils.AppInfoUtil;
import com.torrino.sjmsdk.SjmUser;

import org.json.JSONObject;

/**
 * 页面JS对象：宿主应用信息
 */
public class SjmJSAppSdk {
    Activity activity;
    WebView webView;
    SjmUser user;

    public SjmJSAppSdk setJSSDKCallBack(Activity activity, WebView webView, SjmUser user) {
        this.activity = activity;
        this.webView = webView;
        this.user = user;
        return this;
    }

    @JavascriptInterface
    public String getAppInfo() {
        JSONObject json = new JSONObject();
        // Any failure is swallowed, so the page gets only the keys put before it, or "{}" if the
        // first lookup fails.
        try {
            json.put("packageName", AppInfoUtil.getPackageName(activity));
            json.put("appName", AppInfoUtil.getAppName(activity));
            json.put("versionName", AppInfoUtil.getVersionName(activity));
        } catch (Exception e) {
        }
        return json.toString();
    }
}
