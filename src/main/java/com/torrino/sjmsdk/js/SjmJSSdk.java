/*
 * Exposes the user's data to page JavaScript and turns page actions into MessageBridge events for
 * the activity stored by setJSSDKCallBack. Those actions are exit, finished tasks, points spent,
 * points lacking and behavior messages, and each event carries a text and a number.
 */
package com.torrino.sjmsdk.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.core.bridge.MessageBridge;

import org.json.JSONObject;

/**
 * 页面JS对象：用户信息、退出、任务与积分事件
 */
public class SjmJSSdk {
    Activity activity;
    WebView webView;
    SjmUser user;

    public SjmJSSdk setJSSDKCallBack(Activity activity, WebView webView, SjmUser user) {
        this.activity = activity;
        this.webView = webView;
        this.user = user;
        return this;
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Each entry of the user's map becomes a JSON key, so the page sees whatever the map holds
        // at call time.
        return new JSONObject(user.getMap()).toString();
    }

    @JavascriptInterface
    public void gameExit() {
        // The exit event is sent before the activity is finished.
        MessageBridge.send(activity, MessageBridge.EVENT_GAME_EXIT, "", 0);
        activity.finish();
    }

    @JavascriptInterface
    public void finishTasks(int tasks) {
        // Counts and amounts go in the number slot with empty text. userBehavior does the reverse,
        // passing its text with 0.
        MessageBridge.send(activity, MessageBridge.EVENT_FINISH_TASKS, "", tasks);
    }

    @JavascriptInterface
    public void integralExpend(int integral) {
        MessageBridge.send(activity, MessageBridge.EVENT_INTEGRAL_EXPEND, "", integral);
    }

    @JavascriptInterface
    public void integralNotEnough(int integral) {
        MessageBridge.send(activity, MessageBridge.EVENT_INTEGRAL_NOT_ENOUGH, "", integral);
    }

    @JavascriptInterface
    public void userBehavior(String msg) {
        MessageBridge.send(activity, MessageBridge.EVENT_USER_BEHAVIOR, msg, 0);
    }
}
