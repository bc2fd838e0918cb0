/*
 * A WebView whose constructors, on API 21 and 22 only, replace the given context with a
 * configuration context built from an empty Configuration; on other versions the context is used
 * unchanged.
 */
package com.torrino.sjmsdk.js;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Android 5.0/5.1 上 AppCompat 与 WebView 资源冲突的修正
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        // Every constructor goes through here, so the swap applies however the view is created or
        // inflated.
        if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
