/*
 * Serializable video part of an ad item, holding the video url read from JSON; the url is null
 * when missing or JSON null.
 */
package com.torrino.sjmdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SjmDspAdVideoData extends SjmDspModel implements Serializable {
    public String url; // 视频地址

    public SjmDspAdVideoData() {
    }

    SjmDspAdVideoData(JSONObject json) {
        this.url = getStringFrom(json, "url");
    }
}
