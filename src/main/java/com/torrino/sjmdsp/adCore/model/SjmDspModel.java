/*
 * Null-tolerant JSON readers shared by the model classes. Each accepts a null object and returns
 * null, false or the given default instead of throwing.
 */
package com.torrino.sjmdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模型基类：JSON读取，缺少的key返回默认值或null
 */
public class SjmDspModel implements Serializable {

    protected String getStringFrom(JSONObject json, String key) {
        // isNull covers both a missing key and an explicit JSON null, so {"url": null} gives null
        // rather than the text "null" that optString would return.
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    protected int getIntFrom(JSONObject json, String key, int defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        // optInt also converts numeric strings, so "5" gives 5; any other value falls back to
        // defaultValue.
        return json.optInt(key, defaultValue);
    }

    protected boolean getBooleanFrom(JSONObject json, String key) {
        if (json == null) {
            return false;
        }
        return json.optBoolean(key, false);
    }

    protected JSONObject getJSONObjectFrom(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        return json.optJSONObject(key);
    }

    protected JSONArray getJSONArrayFrom(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        return json.optJSONArray(key);
    }
}
