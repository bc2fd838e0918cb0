/*
 * Reports network facts as strings: connection type, Wi-Fi MAC, a private IPv4 address and a
 * non-private IPv4 address found on the device's own interfaces. Every failure returns "".
 * getLocalIpAddress asks WifiManager first and only scans interfaces through findIpv4 when that
 * gives 0 or throws. getOutNetIP always scans, looking for an address that is not site-local.
 */
package com.torrino.sjmdsp.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络信息，取不到时返回""
 */
public class NetworkTypeUtil {

    /**
     * 本机网卡上的公网IPv4地址
     */
    public static String getOutNetIP() {
        // Only addresses bound to this device's interfaces are checked, so a device behind NAT has
        // no such address and gets "".
        return findIpv4(false);
    }

    public static String getWifiMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetworkStateStr(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            // Wi-Fi is decided by connection type before any mobile subtype is checked.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // NR maps to 5g, LTE to 4g, and GPRS, EDGE or CDMA to 2g; every other subtype,
            // including unknown, falls to 3g.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";
                default:
                    return "3g";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm.getConnectionInfo().getIpAddress();
            // 0 means Wi-Fi has no address, so the code falls through to the interface scan.
            if (ip != 0) {
                // WifiManager packs the address with the first octet in the lowest byte, so
                // 0x0101A8C0 becomes 192.168.1.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
        } catch (Exception e) {
        }
        return findIpv4(true);
    }

    private static String findIpv4(boolean siteLocal) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Skips loopback and link-local addresses; siteLocal true matches the private
                    // ranges 10/8, 172.16/12 and 192.168/16, and false matches any other address.
                    // The first match in interface order is returned.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()
                            && !address.isLinkLocalAddress() && address.isSiteLocalAddress() == siteLocal) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
