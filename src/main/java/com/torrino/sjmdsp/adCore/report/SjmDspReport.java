/*
 * Turns ad lifecycle events into two kinds of reporting. Every eventReport call builds a
 * SjmDspReportItem, which stores itself in the event_log table, and passes it to a
 * SjmDspReportRunnable whose report() sends it to the event endpoint and deletes the row when the
 * server accepts it. For eight event types the ad data also carries a list of tracking URLs. Each
 * URL not yet recorded in SdkSharedPreferences is marked as reported, has its placeholders filled
 * by reSetUrl and is sent by postReport as a POST with the ad's user agent. The singleton is
 * created lazily on the first report.
 */
package com.torrino.sjmdsp.adCore.report;

import android.util.Log;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.config.SdkSharedPreferences;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SjmDspReport {


    /**
     * 报表类型：展示
     */
    public static final String Event_Show = "EVENT_SHOW";
    /**
     * 报表类型：点击
     */
    public static final String Event_Click = "EVENT_CLICK";
    /**
     * 报表类型：请求
     */
    public static final String Event_Load = "EVENT_LOAD";
    /**
     * 报表类型：开始
     */
    public static final String Event_Start = "EVENT_START";
    /**
     * 报表类型：关闭
     */
    public static final String EVENT_Close = "EVENT_CLOSE";
    /**
     * 报表类型：结束
     */
    public static final String EVENT_Finish = "EVENT_FINISH";
    /**
     * 报表类型：错误
     */
    public static final String Event_Error = "EVENT_ERROR";
    /**
     * 报表类型：其他
     */
    public static final String Event_Other = "EVENT_OTHER";
    /**
     * 报表类型：开始Dp
     */
    public static final String EVENT_START_DP = "EVENT_START_DP";

    /**
     * EVENT_PAGE_OPEN, EVENT_DOWNLOAD_START, EVENT_DOWNLOAD_SUCCESS, EVENT_INSTALL_START and
     * EVENT_INSTALL_SUCCESS have tracking URL lists in eventReport. PAGE_OPEN_FAIL, PAGE_CLOSE,
     * DOWNLOAD_FAIL and INSTALL_FAIL, like Close, Finish, Error, Other, Load and Start, only
     * produce an event log item.
     */
    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";

    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";

    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";

    public static final String EVENT_DOWNLOAD_START = "EVENT_DOWNLOAD_START";

    public static final String EVENT_DOWNLOAD_SUCCESS = "EVENT_DOWNLOAD_SUCCESS";

    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";

    public static final String EVENT_INSTALL_START = "EVENT_INSTALL_START";

    public static final String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";

    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";

    private static SjmDspReport instance = null;
    private final int POOL_SIZE = 3;

    private ThreadPoolExecutor mPoolExecutor = null;

    /**
     * Delegates to the three-argument eventReport, passing message through unchanged.
     */
    public static void logReport(SjmDspAdItemData sjmDspAdItemData,
                                 String event,
                                 String message) {
        SjmDspReport.eventReport(sjmDspAdItemData, event, message);


    }

    /**
     * Uses the event name as the message, so the stored log for a click carries the message
     * EVENT_CLICK.
     */
    public static void eventReport(SjmDspAdItemData sjmDspAdItemData, String event) {
        SjmDspReport.eventReport(sjmDspAdItemData, event, event);
    }

    /**
     * Works in two independent stages. The event log item is attempted first, and a failure there
     * is logged without stopping the second stage. The second stage picks at most one tracking URL
     * list by event, because each matching branch returns.
     */
    public static void eventReport(SjmDspAdItemData sjmDspAdItemData, String event, String message) {

        try {
            // The constructor reads fields of sjmDspAdItemData and saves a row. A null ad data
            // therefore throws here, so no log row and no request are produced, and the catch
            // below only logs the error.
            SjmDspReportItem reportItem = new SjmDspReportItem(sjmDspAdItemData,event, message);
            SjmDspReportRunnable reportRunnable = new SjmDspReportRunnable(reportItem);
            // pushReportRunnable calls report(), which sends the item. The stored row is deleted
            // only if the server answers with code 200 or 0.
            getSingleton().pushReportRunnable(reportRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "sjmDspReport.eventReport.e=" + e.toString());
        }

        //     曝光
        try {
            // A null event throws here and is swallowed by the empty catch at the end, so nothing
            // is tracked. Show reads impress_notice_urls.
            if (event.equals(Event_Show)) {
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.impress_notice_urls != null) {
                        if (sjmDspAdItemData.impress_notice_urls.length > 0) {
                            // An exception while walking the list ends the walk, and the remaining
                            // URLs are not sent for this call.
                            for (String url : sjmDspAdItemData.impress_notice_urls) {
                                // The raw URL, before placeholder substitution, is the dedup key,
                                // and it is saved before the POST is sent. Once isReported returns
                                // true for it, the URL is skipped on later events whether or not
                                // the earlier POST succeeded.
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    // Substitution happens at each send, so __BC_TIME__ and the
                                    // coordinates reflect this moment while the dedup key stays
                                    // the same.
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                }
                            }
                        }
                    }
                }
                return;
            }

            //        点击
            if (event.equals(Event_Click)) {
                // Click reads click_notice_urls. It is the only branch that logs the URLs it skips
                // as already reported.
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.click_notice_urls != null) {
                        if (sjmDspAdItemData.click_notice_urls.length > 0) {
                            for (String url : sjmDspAdItemData.click_notice_urls) {
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                } else {
                                    Log.d("test", "dspreport.url=true,," + url);
                                }
                            }
                        }
                    }
                }
                return;
            }
            //        开始Dp
            if (event.equals(EVENT_START_DP)) {
                // EVENT_START_DP reads dsurlt and runs the same mark, substitute and POST sequence
                // as for impressions.
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.dsurlt != null) {
                        if (sjmDspAdItemData.dsurlt.length > 0) {
                            for (String url : sjmDspAdItemData.dsurlt) {
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                }
                            }
                        }
                    }
                }
                return;
            }
            //        页面打开
            if (event.equals(EVENT_PAGE_OPEN)) {
                // EVENT_PAGE_OPEN reads durlt.
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.durlt != null) {
                        if (sjmDspAdItemData.durlt.length > 0) {
                            for (String url : sjmDspAdItemData.durlt) {
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                }
                            }
                        }
                    }
                }
                return;
            }
            //        开始下载
            if (event.equals(EVENT_DOWNLOAD_START)) {
                // EVENT_DOWNLOAD_START reads sdown.
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.sdown != null) {
                        if (sjmDspAdItemData.sdown.length > 0) {
                            for (String url : sjmDspAdItemData.sdown) {
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                }
                            }
                        }
                    }
                }
                return;
            }
            //        下载成功
            if (event.equals(EVENT_DOWNLOAD_SUCCESS)) {
                // EVENT_DOWNLOAD_SUCCESS reads edown.
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.edown != null) {
                        if (sjmDspAdItemData.edown.length > 0) {
                            for (String url : sjmDspAdItemData.edown) {
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                }
                            }
                        }
                    }
                }
                return;
            }
            //        开始安装
            if (event.equals(EVENT_INSTALL_START)) {
                // EVENT_INSTALL_START reads sist.
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.sist != null) {
                        if (sjmDspAdItemData.sist.length > 0) {
                            for (String url : sjmDspAdItemData.sist) {
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                }
                            }
                        }
                    }
                }
                return;
            }
            //        安装成功
            if (event.equals(EVENT_INSTALL_SUCCESS)) {
                // EVENT_INSTALL_SUCCESS reads eist. An event matching none of these branches gets
                // only the log stage.
                if (sjmDspAdItemData != null) {
                    if (sjmDspAdItemData.eist != null) {
                        if (sjmDspAdItemData.eist.length > 0) {
                            for (String url : sjmDspAdItemData.eist) {
                                if (!SdkSharedPreferences.shared(SdkConfig.context).isReported(url)) {
                                    SdkSharedPreferences.shared(SdkConfig.context).saveReportUrl(url);
                                    postReport(reSetUrl(url, sjmDspAdItemData),sjmDspAdItemData.ua);
                                }
                            }
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
        }

    }


    /**
     * Fills each placeholder found in the URL. __BC_TIME__ gets the current epoch milliseconds,
     * and every other placeholder gets the matching getter value through setUrl. For example, a
     * URL ending in w=__BC_WIDTH__&t=__BC_TIME__, with getBc_width() returning 720.8, becomes
     * w=720&t= followed by the millisecond count.
     */
    private static String reSetUrl(String url, SjmDspAdItemData sjmDspAdItemData) {
        String clUrl = url;
        // Any exception, for instance from a getter, ends substitution, and the URL is returned
        // with only the earlier placeholders filled.
        try {
            if (clUrl.contains("__BC_TIME__")) {
                // This step reads url rather than clUrl; the two are equal here because this is
                // the first substitution.
                clUrl = url.replace("__BC_TIME__", System.currentTimeMillis() + "");
            }
            if (clUrl.contains("__BC_WIDTH__")) {
                clUrl = setUrl(clUrl, "__BC_WIDTH__", sjmDspAdItemData.getBc_width());
            }
            if (clUrl.contains("__BC_HEIGHT__")) {
                clUrl = setUrl(clUrl, "__BC_HEIGHT__", sjmDspAdItemData.getBc_height());
            }
            if (clUrl.contains("__BC_DP_WIDTH__")) {
                clUrl = setUrl(clUrl, "__BC_DP_WIDTH__", sjmDspAdItemData.getBc_dp_width());
            }
            if (clUrl.contains("__BC_DP_HEIGHT__")) {
                clUrl = setUrl(clUrl, "__BC_DP_HEIGHT__", sjmDspAdItemData.getBc_dp_height());
            }
            // The prefixed names such as __DP_DOWN_X__ and __AD_DOWN_X__ have only one underscore
            // before DOWN, so they never contain __DOWN_X__. The checks therefore do not
            // interfere, whatever their order.
            if (clUrl.contains("__DP_DOWN_X__")) {
                clUrl = setUrl(clUrl, "__DP_DOWN_X__", sjmDspAdItemData.getDp_down_x());
            }
            if (clUrl.contains("__DP_DOWN_Y__")) {
                clUrl = setUrl(clUrl, "__DP_DOWN_Y__", sjmDspAdItemData.getDp_down_y());
            }
            if (clUrl.contains("__DP_UP_X__")) {
                clUrl = setUrl(clUrl, "__DP_UP_X__", sjmDspAdItemData.getDp_up_x());
            }
            if (clUrl.contains("__DP_UP_Y__")) {
                clUrl = setUrl(clUrl, "__DP_UP_Y__", sjmDspAdItemData.getDp_up_y());
            }
            if (clUrl.contains("__DOWN_X__")) {
                clUrl = setUrl(clUrl, "__DOWN_X__", sjmDspAdItemData.getDown_x());
            }
            if (clUrl.contains("__DOWN_Y__")) {
                clUrl = setUrl(clUrl, "__DOWN_Y__", sjmDspAdItemData.getDown_y());
            }
            if (clUrl.contains("__UP_X__")) {
                clUrl = setUrl(clUrl, "__UP_X__", sjmDspAdItemData.getUp_x());
            }
            if (clUrl.contains("__UP_Y__")) {
                clUrl = setUrl(clUrl, "__UP_Y__", sjmDspAdItemData.getUp_y());
            }
            if (clUrl.contains("__AD_DOWN_X__")) {
                clUrl = setUrl(clUrl, "__AD_DOWN_X__", sjmDspAdItemData.getAd_down_x());
            }
            if (clUrl.contains("__AD_DOWN_Y__")) {
                clUrl = setUrl(clUrl, "__AD_DOWN_Y__", sjmDspAdItemData.getAd_down_y());
            }
            if (clUrl.contains("__AD_UP_X__")) {
                clUrl = setUrl(clUrl, "__AD_UP_X__", sjmDspAdItemData.getAd_up_x());
            }
            if (clUrl.contains("__AD_UP_Y__")) {
                clUrl = setUrl(clUrl, "__AD_UP_Y__", sjmDspAdItemData.getAd_up_y());
            }
        } catch (Throwable throwable) {
        }
        return clUrl;
    }

    // Replaces the placeholder with the value truncated to an int; leaves the url unchanged if the value isn't numeric.
    private static String setUrl(String url, String old, String now) {
        String clUrl = url;
        try {
            // Narrowing a double to int truncates toward zero and saturates: -3.7 gives -3, NaN
            // gives 0 and 5e9 gives 2147483647. A null value also makes parseDouble throw and is
            // absorbed like a non-numeric one.
            clUrl = url.replace(old, (int) Double.parseDouble(now) + "");
        } catch (Throwable throwable) {

        }
        return clUrl;
    }


    /**
     * Sends an asynchronous POST to the filled tracking URL and adds no parameters of its own. The
     * results are only logged, so a failure is not retried, and the URL stays marked as reported.
     */
    private static void postReport(String url,String ua) {
        Log.d("test", "dspreport.url=" + url);
        RequestParams params = new RequestParams(url);
        HttpManager http = x.http();
        // Sends the ua carried by the ad data as the user-agent header in place of the client
        // default.
        params.setHeader("user-agent", ua);
        http.request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("test", "dspreport.onSuccess=" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("test", "dspreport.onError=" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private static void report(String url) {
        Log.d("test", "dspReport.url=" + url);
        RequestParams params = new RequestParams(url);
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.d("test", "dspreport.onSuccess=" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from building two instances.
     */
    private static SjmDspReport getSingleton() {

        if (instance == null) {
            synchronized (SjmDspReport.class) {

                if (instance == null) {
                    instance = new SjmDspReport();
                }

            }
        }

        return instance;
    }


    private SjmDspReport() {
        mPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(POOL_SIZE);
    }// end ctor

    /**
     * Calls report() directly, so the runnable's run() loop is not used on this path.
     */
    void pushReportRunnable(SjmDspReportRunnable reportRunnable) {
        reportRunnable.report();
    }// end of pushReportRunnable()

}
