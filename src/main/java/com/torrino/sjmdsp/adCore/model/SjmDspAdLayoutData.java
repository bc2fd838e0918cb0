/*
 * Serializable layout part of an ad item. Only image_location is read from JSON, and it is null
 * when missing or JSON null.
 */
package com.torrino.sjmdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SjmDspAdLayoutData extends SjmDspModel implements Serializable {
    public String image_location; // 图片位置

    public SjmDspAdLayoutData() {
    }

    SjmDspAdLayoutData(JSONObject json) {
        this.image_location = getStringFrom(json, "image_location");
    }
}
