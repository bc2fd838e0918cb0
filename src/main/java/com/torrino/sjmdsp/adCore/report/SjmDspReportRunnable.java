package com.torrino.sjmdsp.adCore.report;

import android.util.Log;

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

    }

}
