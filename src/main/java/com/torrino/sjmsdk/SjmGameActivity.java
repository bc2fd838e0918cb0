/*
 * Hosts an H5 game page in a WebView and exposes three JavaScript bridge objects, all bound to a
 * user built from the launching intent's extras. Back navigation first walks the WebView history,
 * and only when that is empty is a game-exit event sent over MessageBridge. File pickers opened by
 * the page return through onActivityResult, which hands the chosen URIs to whichever pending
 * upload callback WebViewSetting holds and then clears it. On destroy the WebView is blanked,
 * detached and destroyed, and SjmSdkManager's bridge registration is released.
 */
package com.torrino.sjmsdk;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.torrino.sjmdaly.R;
import com.torrino.sjmsdk.core.bridge.MessageBridge;
import com.torrino.sjmsdk.js.LollipopFixedWebView;
import com.torrino.sjmsdk.js.SjmJSAdSdk;
import com.torrino.sjmsdk.js.SjmJSAppSdk;
import com.torrino.sjmsdk.js.SjmJSSdk;
import com.torrino.sjmsdk.js.WebViewSetting;

import java.util.HashMap;
import java.util.Map;

public class SjmGameActivity extends AppCompatActivity {
    private static final String TAG = SjmSdkManager.class.getSimpleName();
    private ActionBar actionBar;
    private LollipopFixedWebView webView;
    WebViewSetting webViewSetting;
    boolean isGoBack = false;
    private long resumeTime = 0;


    /**
     * Sends the exit event first; finish() is called only for false, because the back key passes
     * true and then falls through to super.onKeyDown's default handling.
     */
    private void gameExit(Boolean isFinished) {
        MessageBridge.send(this, MessageBridge.EVENT_GAME_EXIT, "", 0);
        if (!isFinished)
            finish();
    }

    /**
     * For the multi-file callback, a ClipData yields one URI per item, but a non-null data string
     * replaces that array with a single URI; a cancelled result still sends null so the callback
     * gets an answer.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != WebViewSetting.FILE_CHOOSER_REQUEST_CODE || webViewSetting.uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        webViewSetting.uploadMessageAboveL.onReceiveValue(results);
        // Cleared after one use so a later result with the same request code is not delivered to
        // an old callback.
        webViewSetting.uploadMessageAboveL = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != WebViewSetting.FILE_CHOOSER_REQUEST_CODE)
            return;
        // Returns early when neither upload callback is pending.
        if (webViewSetting.uploadMessage == null && this.webViewSetting.uploadMessageAboveL == null) {
            return;
        }
        // Null on cancel or missing data; only the single-value callback uses it, since the
        // multi-value path builds its own array.
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

        if (this.webViewSetting.uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (this.webViewSetting.uploadMessage != null) {
            this.webViewSetting.uploadMessage.onReceiveValue(result);
            this.webViewSetting.uploadMessage = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sjm_activity_game);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");
        webView = findViewById(R.id.sjm_gm_webView);
        // Kept in a field because onActivityResult later reads its upload callbacks.
        webViewSetting = new WebViewSetting();
        webViewSetting.setup(SjmGameActivity.this, webView);


        // Requires the launching intent to carry extras; missing string keys give null, and a
        // missing uIntegral reads as 0 through Bundle.getInt's default.
        Bundle b = getIntent().getExtras();
        String uId = b.getString("uId");
        String uName = b.getString("uName");
        String uAvatar = b.getString("uAvatar");
        String uDeviceid = b.getString("deviceid");
        int uIntegral = b.getInt("uIntegral");
        String ext = b.getString("ext");

        String url = b.getString("url");
        String adId = b.getString("adId");
        String appID = b.getString("appId");
        String ptype = b.getString("ptype");


        SjmUser user = new SjmUser(uId, uName, uAvatar, uIntegral, uDeviceid);
        // The ad id reaches the page through the user's ext field, replacing its empty default.
        user.ext = adId;
        // Each bridge object gets this activity, the WebView and the same user, and page scripts
        // see it under the name given as the second argument.
        webView.addJavascriptInterface(new SjmJSSdk().setJSSDKCallBack(this, webView, user), "SjmJSSdk");
        webView.addJavascriptInterface(new SjmJSAdSdk().setJSSDKCallBack(this, webView, user), "SjmJSAdSdk");
        webView.addJavascriptInterface(new SjmJSAppSdk().setJSSDKCallBack(this, webView, user), "SjmJSAppSdk");


        Log.i(TAG, url);

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", url);
        webView.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is emptied, removed from its parent and only then destroyed; nulling the
            // field lets the null check skip this block on a repeat call.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8",
                    null);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        try {
            // Unregisters SjmSdkManager's bridge and drops its listener; any throwable is
            // swallowed so destruction still completes.
            SjmSdkManager.instance().onPause(this);
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                // The back key sets isGoBack and stamps resumeTime, while the toolbar home button
                // below sets only the flag.
                isGoBack = true;
                resumeTime = System.currentTimeMillis();
                webView.goBack();
                return true;
            }
            gameExit(true);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (webView.canGoBack()) {
                isGoBack = true;
                webView.goBack();
                return true;
            }
            // Home with no history passes false, so gameExit also finishes the activity.
            gameExit(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
