/*
 * Holds the title, description, logo, button label and text styling shown on an ad card, built
 * either from a card_info JSON object or field by field.
 */
package com.torrino.sjmdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SjmDspAdCardData extends SjmDspModel implements Serializable {
    public String title; //卡牌上展示的title内容
    public String desc; //卡牌上展示的desc内容
    public String image_log; //卡牌上的logo图片
    public String button_text;//按钮文字
    public String title_Size;
    public String title_Color;
    public String desc_Size;
    public String desc_Color;
  /**
   * Neither constructor sets this field, so it starts at 0.
   */
  public   int  show_time;//展示倒计时


    public SjmDspAdCardData() {
    }

    /**
     * The four required keys use getString, which throws JSONException when a key is absent. The
     * catch then leaves that field, and every field after it, null. For example, a card with no
     * image_log keeps its title and desc but loses button_text and all four style fields.
     */
    SjmDspAdCardData(JSONObject json) {
        try {
            this.title = json.getString("title");
            this.desc = json.getString("desc");
            this.image_log = json.getString("image_log");
            this.button_text = json.getString("button_text");
            this.title_Size = getStringFrom(json, "title_Size");
            this.title_Color = getStringFrom(json, "title_Color");
            this.desc_Size = getStringFrom(json, "desc_Size");
            this.desc_Color = getStringFrom(json, "desc_Color");

        } catch (JSONException e) {
        }
    }
}
