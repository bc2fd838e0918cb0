/*
 * Reports longitude and latitude as strings taken from the newest last-known fix across enabled
 * providers, or "" when there is no fix or the lookup throws, for example without location
 * permission. Each getter runs its own lookup, so the two values can come from different fixes.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 设备位置：最后一次已知位置，取不到时返回""
 */
public class DeviceUtil {

    public static String getLongitude(Context context) {
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    public static String getLatitude(Context context) {
        Location location = getLastLocation(context);
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    private static Location getLastLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                // Keeps the fix with the largest getTime; with fixes at 1000 ms and 2000 ms, the
                // 2000 ms one is kept.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best;
        } catch (Exception e) {
            return null;
        }
    }
}
