/*
 * Opens the ad's landing page in SjmDspPageActivity half a second after a click, passing the whole
 * ad item along with it.
 */
package com.torrino.sjmdsp.adCore.assist.adH5;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.torrino.sjmdsp.SjmDspPageActivity;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

/**
 * 跳转H5
 */
public class SjmDspAdH5Handler extends SjmDspAdHandler {

    public SjmDspAdH5Handler(SjmDspAdItemData adItemData) {
        super(adItemData);
    }

    /**
     * 延迟500毫秒后打开落地页
     *
     * @param activity
     */
    @Override
    public void clickAction(final Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so clickAction must be
        // called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, SjmDspPageActivity.class);
                intent.addCategory("sjmDsp__PageCategory");
                // The item goes in as a Serializable extra under the key "adData", so the page
                // activity has to read it back with that same key.
                intent.putExtra("adData", adItemData);
                activity.startActivity(intent);
            }
        }, 500);
    }

    @Override
    public void clickAction() {
    }

    @Override
    public String getState() {
        return "查看详情";
    }
}
