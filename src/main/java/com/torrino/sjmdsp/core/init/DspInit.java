/*
 * Lazily created singleton whose init copies the application context and app id into SdkConfig and
 * starts xUtils; hasInit turns true only after all of these steps finish.
 */
package com.torrino.sjmdsp.core.init;

import android.app.Application;
import android.content.Context;

import com.torrino.sjmdsp.core.config.SdkConfig;

import org.xutils.x;

/**
 * DSP初始化
 */
public class DspInit {

    private static DspInit instance;

    public boolean hasInit;

    /**
     * The inner null check under the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static DspInit getSingleton() {
        if (instance == null) {
            synchronized (DspInit.class) {
                if (instance == null) {
                    instance = new DspInit();
                }
            }
        }
        return instance;
    }

    private DspInit() {
    }

    public void init(Context context, String appId) {
        SdkConfig.context = context.getApplicationContext();
        SdkConfig.appId = appId;
        SdkConfig.sjmAppId = appId;
        x.Ext.init((Application) context.getApplicationContext());
        hasInit = true;
    }
}
