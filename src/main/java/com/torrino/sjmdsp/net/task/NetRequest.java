/*
 * Sends ad server requests through xUtils and hands the parsed reply to a NetRequestListener. get
 * turns the map into query parameters, and send applies the retry count and issues the request;
 * NetRequestApi reuses send for POST. Any reply body that parses as JSON goes to onSuccess with
 * code (-1 if absent), message, data and access_id, even when the code signals an error.
 * Unparsable bodies, transport errors and cancellation all go to onFailure through failure.
 */
package com.torrino.sjmdsp.net.task;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 广告服务请求，返回 {"code","message","data","access_id"}，在主线程回调
 */
public class NetRequest {

    public interface NetRequestListener {
        void onSuccess(int retCode, String retMsg, JSONObject data, String accessId);

        void onFailure(HttpException e, String retMsg);
    }

    NetRequestListener listener;
    /**
     * Starts at 0 and is read by send at request time, so it must be set before get or post.
     */
    int retryCount;

    public NetRequest(NetRequestListener listener) {
        this.listener = listener;
    }

    public NetRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public void get(String url, Map params) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                // Keys and values are passed through String.valueOf, and a null value is sent as
                // an empty parameter.
                requestParams.addQueryStringParameter(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        send(HttpMethod.GET, requestParams);
    }

    void send(HttpMethod method, RequestParams requestParams) {
        requestParams.setMaxRetryCount(retryCount);
        x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (Exception e) {
                    // Code 200 marks that the transfer succeeded but the body was not JSON; the
                    // raw body is put into the message.
                    failure(new HttpException(200, "bad reply"), "bad reply: " + result);
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(json.optInt("code", -1), json.optString("message"), json.optJSONObject("data"), json.optString("access_id"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isOnCallback) {
                    // 回调中抛出的异常，不是请求失败
                    Log.d("test", "netRequest.callback.e=" + ex);
                    // Returning without calling the listener keeps an exception thrown by the
                    // listener itself from being reported as a failure.
                    return;
                }
                // Errors that are not HttpException are wrapped with code 0, so onFailure always
                // receives an HttpException.
                failure(ex instanceof HttpException ? (HttpException) ex : new HttpException(0, String.valueOf(ex)), String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                failure(new HttpException(0, "cancelled"), "cancelled");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    void failure(HttpException e, String retMsg) {
        if (listener != null) {
            listener.onFailure(e, retMsg);
        }
    }
}
