/*
 * Builds a key-sorted key=value string and hex digests for parameter signing. formatUrlMap gives
 * the string and getMD5 and getSHA256StrJava hash a string; each returns "" when encoding or
 * hashing fails.
 */
package com.torrino.sjmdsp.net.security;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 参数签名
 */
public class ParamSec {

    /**
     * 参数按key排序，拼成 k=v&k=v
     *
     * @param urlEncode  value是否URL编码
     * @param keyToLower key是否转小写
     */
    public static String formatUrlMap(Map<String, String> paraMap, boolean urlEncode, boolean keyToLower) {
        List<String> keys = new ArrayList<String>(paraMap.keySet());
        // Sorted with String.compareTo before any lowercasing, so uppercase keys come first: keys
        // "B" and "a" stay in that order and, with keyToLower, produce "b=..&a=..".
        Collections.sort(keys);
        StringBuilder buf = new StringBuilder();
        try {
            for (String key : keys) {
                // A null value is written as an empty value, for example "k=".
                String val = paraMap.get(key) == null ? "" : paraMap.get(key);
                if (urlEncode) {
                    val = URLEncoder.encode(val, "utf-8");
                }
                if (buf.length() > 0) {
                    buf.append("&");
                }
                buf.append(keyToLower ? key.toLowerCase() : key).append("=").append(val);
            }
        } catch (Exception e) {
            // A single encoding failure discards the whole string.
            return "";
        }
        return buf.toString();
    }

    public static String getMD5(String str) {
        return digest("MD5", str);
    }

    public static String getSHA256StrJava(String str) {
        return digest("SHA-256", str);
    }

    private static String digest(String algorithm, String str) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(str.getBytes("UTF-8"));
            StringBuilder buf = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes from sign-extending; each byte becomes
                // two lowercase hex digits, so MD5 yields 32 characters and SHA-256 yields 64.
                buf.append(String.format("%02x", b & 0xff));
            }
            return buf.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
