/*
 * Shows an ad's landing page. onCreate takes the SjmDspAdItemData passed as the "adData" extra and
 * loads its adAction.page in a WebView with JavaScript and DOM storage enabled. Back steps through
 * the WebView's history before leaving the activity. onDestroy reports EVENT_PAGE_CLOSE and
 * destroys the WebView.
 */
package com.torrino.sjmdsp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;

/**
 * 广告落地页
 */
public class SjmDspPageActivity extends Activity {
    SjmDspAdItemData adItemData;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adItemData = (SjmDspAdItemData) getIntent().getSerializableExtra("adData");

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        // The WebView is already the content view when this check runs. An item without a page
        // finishes at once, and onDestroy still reports the close whenever the item itself was
        // present.
        if (adItemData == null || adItemData.adAction == null || TextUtils.isEmpty(adItemData.adAction.page)) {
            finish();
            return;
        }
        webView.loadUrl(adItemData.adAction.page);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (adItemData != null) {
            SjmDspReport.eventReport(adItemData, SjmDspReport.EVENT_PAGE_CLOSE);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
