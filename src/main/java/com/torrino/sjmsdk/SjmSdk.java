/*
 * Public entry point for SDK start-up: every init overload funnels into the four-argument form,
 * which takes the application context and posts the real initialization to the main thread through
 * AdSdkHolder. Overloads without a callback pass null, so no success or failure is reported to
 * them.
 */
package com.torrino.sjmsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SjmSdk  {

    public interface InitCallback {
        void onSuccess();
        void onFailure();
    }

    public static void init(Activity activity,String mediaId){
        init(activity.getApplicationContext(),mediaId,null);
    }
    public static void init(Activity activity,String mediaId,InitCallback initCallback){
        init(activity.getApplicationContext(),mediaId,initCallback);
    }
    public static void init(Context context, String sjmAppId){
        init(context,sjmAppId,null);
    }
    public static void init(Context context, String sjmAppId,InitCallback initCallback){
        init(context,sjmAppId,null,initCallback);
    }

    public static void init(final Context context, final String sjmAppId, String channel, final InitCallback initCallback){
        // Posting means init returns before initialization runs, even when it is called on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdSdkHolder.INSTANCE.initSdk(context.getApplicationContext(),sjmAppId,initCallback);
            }
        });
    }

}
