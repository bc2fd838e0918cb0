/*
 * Gathers device identifiers and app store versions, returning "" whenever a value is missing, not
 * permitted or throws. Phone identifiers go through getTelephonyManager, which yields null without
 * READ_PHONE_STATE, so those methods return "" without touching the telephony API. Store and HMS
 * versions reuse AppInfoUtil's version lookup on fixed package names.
 */
package com.torrino.sjmdsp.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备标识，取不到时返回""
 */
public class DeviceIdUtil {

    /**
     * 厂商应用商店
     */
    static final String[] appStores = {"com.huawei.appmarket", "com.xiaomi.market", "com.heytap.market", "com.oppo.market", "com.bbk.appstore"};

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null) {
                return "";
            }
            // API 26 and later use getImei; earlier versions use getDeviceId. Any
            // SecurityException thrown here is caught and becomes "".
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * OAID需要厂商的移动安全联盟SDK，未集成时返回""
     */
    public static String getOaid(Context context) {
        return "";
    }

    public static String getPhoneIMSI(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            if (tm == null) {
                return "";
            }
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppStoreVer(Context context) {
        // The first store in array order that is installed wins; if both the Huawei and the Xiaomi
        // store are present, Huawei's version is returned.
        for (String store : appStores) {
            String ver = AppInfoUtil.getVersionName(context, store);
            if (!TextUtils.isEmpty(ver)) {
                return ver;
            }
        }
        return "";
    }

    public static String getHmsCore(Context context) {
        return AppInfoUtil.getVersionName(context, "com.huawei.hwid");
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // A null context or a missing phone-state permission yields null instead of the service.
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
