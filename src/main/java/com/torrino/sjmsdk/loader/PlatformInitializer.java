/*
 * Stores the app id on the SDK manager, initializes the DSP with it, then reports success
 * synchronously to a non-null callback. Nothing here reports failure.
 */
package com.torrino.sjmsdk.loader;

import android.content.Context;

import com.torrino.sjmdsp.core.init.DspInit;
import com.torrino.sjmsdk.SjmSdk;
import com.torrino.sjmsdk.SjmSdkManager;

/**
 * SDK初始化：H5页面的appID、DSP平台(SdkConfig、xUtils)
 */
public class PlatformInitializer {

    public static void init(Context context, String appId, SjmSdk.InitCallback initCallback) {
        SjmSdkManager.instance().appID = appId;
        DspInit.getSingleton().init(context, appId);
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }
}
