/*
 * Sends one stored event item to the report endpoint, passing a retry count of 2 to NetRequest. It
 * deletes the item's row when the server replies with code 200 or 0. When used as a thread, run()
 * starts the request and then spins until either callback sets onFinished.
 */
package com.torrino.sjmdsp.adCore.report;

import android.util.Log;

import com.torrino.sjmdsp.net.task.NetRequest;

import org.json.JSONObject;
import org.xutils.ex.HttpException;

public class SjmDspReportRunnable extends Thread {

    SjmDspReportItem reportItem;

    int retryCount = 2;

    boolean onFinished;

    SjmDspReportRunnable(SjmDspReportItem reportItem) {
        this.reportItem = reportItem;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        Log.i(threadName, "----Start to connect:");

        try {
            report();
            while (!onFinished) {
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }// end of run()

    public void report(){
        new NetRequest(new NetRequest.NetRequestListener() {
            @Override
            public void onSuccess(int retCode, String retMsg, JSONObject data, String accessId) {
                // Any other code still counts as finished but keeps the row in event_log.
                if (retCode == 200 || retCode == 0) {
                    reportItem.reportSucceed();
                }
                onFinished = true;
            }

            @Override
            public void onFailure(HttpException e, String retMsg) {
                onFinished = true;
            }
        }).setRetryCount(retryCount).get("http://sdk.adserver.example/report/event", reportItem.getParamMap());
    }

}
