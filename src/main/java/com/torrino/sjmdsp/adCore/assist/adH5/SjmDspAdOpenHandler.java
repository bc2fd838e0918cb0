/*
 * Handles an ad click by launching the deep link held in the item's dpk field. It reports a start
 * event before the launch and a page-open event after the launch succeeds. If anything in that
 * path throws, it opens the landing page in SjmDspPageActivity after 500 ms instead, the same way
 * SjmDspAdH5Handler does.
 */
package com.torrino.sjmdsp.adCore.assist.adH5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.report.SjmDspReport;

public class SjmDspAdOpenHandler extends SjmDspAdHandler {
    public SjmDspAdOpenHandler(SjmDspAdItemData adItemData) {
        super(adItemData);
    }

    @Override
    public void clickAction(final Activity activity) {
        // The link comes from dpk, not adAction.schema: load0 copies the schema into dpk, while
        // load1 reads dpk directly from the server JSON.
        wakeAppBySchema(activity,adItemData.dpk);
    }
    private void wakeAppBySchema(final Activity activity, String schema) {
        try {
            // This event is reported before the launch is tried, so it is sent even when the
            // launch then fails.
            SjmDspReport.eventReport(adItemData, "EVENT_START_DP");
            if (schema != null || !schema.equals("")) {
                Intent intent = new Intent();
                Uri uri = Uri.parse(schema);
                intent.setData(uri);
                // NEW_TASK starts the target app in its own task rather than stacking it onto this
                // activity's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // This runs only if startActivity returned without throwing.
                SjmDspReport.eventReport(adItemData, "EVENT_PAGE_OPEN");

            }
        } catch (Throwable e) {
            // When no installed app handles the URI, startActivity throws
            // ActivityNotFoundException, which ends up here along with any other Throwable from
            // the block.
            e.printStackTrace();
            // 唤起失败时改为打开落地页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, SjmDspPageActivity.class);
                    intent.addCategory("sjmDsp__PageCategory");
                    intent.putExtra("adData", adItemData);
                    activity.startActivity(intent);
                }
            }, 500);

        }

    }

    @Override
    public void clickAction() {
    }

    @Override
    public String getState() {
        return "查看详情";
    }
}
