/*
 * Posts a JSON body through NetRequest's send, so replies reach the same listener callbacks.
 * setRetryCount is overridden only so that chained calls keep the NetRequestApi type.
 */
package com.torrino.sjmdsp.net.task;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * API广告请求：POST设备信息JSON，回调同NetRequest
 */
public class NetRequestApi extends NetRequest {

    public NetRequestApi(NetRequestListener listener) {
        super(listener);
    }

    @Override
    public NetRequestApi setRetryCount(int retryCount) {
        super.setRetryCount(retryCount);
        return this;
    }

    public void post(String url, JSONObject body) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(body.toString());
        send(HttpMethod.POST, requestParams);
    }
}
