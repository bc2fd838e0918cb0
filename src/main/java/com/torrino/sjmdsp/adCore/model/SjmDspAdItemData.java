/*
 * Parses one ad from server JSON into a Serializable model, which the click handlers pass between
 * activities as an Intent extra. The constructor picks between two response formats by loadType.
 * load0 reads the nested card_info, video, click_action and layout objects. load1 reads a flat
 * format and builds the card, action and layout itself, mapping act and dpk to an action type.
 * Both copy tracking URL arrays into String arrays, leaving each one null when its key is absent
 * or empty. The touch coordinate and size fields are not set by parsing; they are held only
 * through their getters and setters.
 */
package com.torrino.sjmdsp.adCore.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SjmDspAdItemData extends SjmDspModel implements Serializable {

    public String ad_item_id;
    public String company_name;
    public String title; // 广告content　
    public String desc; // 广告text

    public String logo; // round_icon
    public String image;
    public String image_thumb;

    /**
     * load1 defaults this to 5 when the key is absent. 3 maps to Action_App; 2 maps to
     * Action_HUANXING or Action_H5 depending on dpk; any other value maps to Action_H5.
     */
    int act;//0:跳转H5  2:调起App 3:调起APP

    /**
     * dptype and at are read only by load1, and each defaults to -1 when its key is absent.
     */
    int dptype;
    int at;
    /**
     * This is not parsed from JSON; it is set only through setUa.
     */
    public String ua;


    /**
     * Read only by load1, which copies it into adAction.apk_file_name.
     */
    String appName;
    /**
     * load1 reads this from the dpk key. load0 copies it from click_action's schema, so it stays
     * null when click_action is absent. SjmDspAdOpenHandler launches whatever value ends up here.
     */
    public String dpk;//调起app的路径
    public SjmDspAdVideoData video;
    public SjmDspAdCardData adCard;
    public SjmDspAdActionData adAction;
    public SjmDspAdLayoutData adLayout;
    /**
     * load1 reads this from impt and load0 from impress_notice_urls. It stays null, not an empty
     * array, when the JSON array is missing or empty, so readers must null-check it.
     */
    public String[] impress_notice_urls;
    /**
     * Filled from clickt in load1 and from click_notice_urls in load0, with the same
     * null-when-empty rule.
     */
    public String[] click_notice_urls;
    /**
     * Only load0 sets this, defaulting to 5 when the key is absent; after load1 it stays 0.
     */
    public int valid_duration; // 广告超时时间



    public String ad_type;
    public String ad_id;
    public String trade_id;
    public String sjmad_id;
    String pack;
    /**
     * These seven tracking arrays, from dsurlt through sapp, are filled only by load1. Each one
     * stays null when its key is missing or empty.
     */
    public String[] dsurlt;//点击效果跳转地址
    public String[] durlt;//点击效果配置的下载地址;
    public String[] sist;//下载开始安装 回调
    public String[] sdown;// 下载完成 点击安装回调
    public String[] edown;
    public String[] eist;//安装结束 回调
    public String[] sapp;//开始启动app 回调
    /**
     * load1 uses this one URL both as adAction.apk_url and as adAction.page, so the download and
     * the landing page share it.
     */
    String curl;
    /**
     * Only load0 sets this.
     */
    public boolean areaEnable;
    /**
     * The click coordinate and size values are kept as strings. Nothing in either load method
     * assigns them, so they stay null until these setters are called.
     */
    public String getBc_dp_width() {
        return bc_dp_width;
    }

    public void setBc_dp_width(String bc_dp_width) {
        this.bc_dp_width = bc_dp_width;
    }

    public String getBc_dp_height() {
        return bc_dp_height;
    }

    public void setBc_dp_height(String bc_dp_height) {
        this.bc_dp_height = bc_dp_height;
    }

    public String getDp_down_x() {
        return dp_down_x;
    }

    public void setDp_down_x(String dp_down_x) {
        this.dp_down_x = dp_down_x;
    }

    public String getDp_down_y() {
        return dp_down_y;
    }

    public void setDp_down_y(String dp_down_y) {
        this.dp_down_y = dp_down_y;
    }

    public String getDp_up_x() {
        return dp_up_x;
    }

    public void setDp_up_x(String dp_up_x) {
        this.dp_up_x = dp_up_x;
    }

    public String getDp_up_y() {
        return dp_up_y;
    }

    public void setDp_up_y(String dp_up_y) {
        this.dp_up_y = dp_up_y;
    }

    private String dp_up_x;
    private String dp_up_y;
    private String dp_down_x;
    private String dp_down_y;
    private String bc_dp_width;
    private String bc_dp_height;
    /**
     * These sizes follow the same rule: they are held as strings and set only through the setters.
     */
    public String getBc_width() {
        return bc_width;
    }

    public void setBc_width(String bc_width) {
        this.bc_width = bc_width;
    }

    public String getBc_height() {
        return bc_height;
    }

    public void setBc_height(String bc_height) {
        this.bc_height = bc_height;
    }

    private  String bc_width;
    private  String bc_height;

    /**
     * These down and up points, like the ad_ and dp_ groups, are plain string holders with no
     * parsing or conversion in this class.
     */
    public String getDown_x() {
        return down_x;
    }

    public void setDown_x(String down_x) {
        this.down_x = down_x;
    }

    public String getDown_y() {
        return down_y;
    }

    public void setDown_y(String down_y) {
        this.down_y = down_y;
    }

    public String getUp_x() {
        return up_x;
    }

    public void setUp_x(String up_x) {
        this.up_x = up_x;
    }

    public String getUp_y() {
        return up_y;
    }

    public void setUp_y(String up_y) {
        this.up_y = up_y;
    }

    private String down_x;
    private String down_y;
    private String up_x;
    private String up_y;

    public String getAd_down_x() {
        return ad_down_x;
    }

    public void setAd_down_x(String ad_down_x) {
        this.ad_down_x = ad_down_x;
    }

    public String getAd_down_y() {
        return ad_down_y;
    }

    public void setAd_down_y(String ad_down_y) {
        this.ad_down_y = ad_down_y;
    }

    public String getAd_up_x() {
        return ad_up_x;
    }

    public void setAd_up_x(String ad_up_x) {
        this.ad_up_x = ad_up_x;
    }

    public String getAd_up_y() {
        return ad_up_y;
    }

    public void setAd_up_y(String ad_up_y) {
        this.ad_up_y = ad_up_y;
    }

    private String ad_down_x;
    private String ad_down_y;
    private String ad_up_x;
    private String ad_up_y;


    public void setUa(String ua) {
        this.ua = ua;
    }

    public SjmDspAdItemData() {
    }

    /**
     * loadType 0 selects load0. Because the default label sits before case 1, any other value
     * falls into load1; for example, loadType 7 runs load1.
     */
    SjmDspAdItemData(JSONObject data, int loadType) {
        switch (loadType) {
            case 0: {
                load0(data);
                break;
            }
            default:
            case 1: {
                load1(data);
                break;
            }
        }
    }


    /**
     * Reads the flat format. surl supplies both image and image_thumb, and text becomes desc.
     * logo, company_name, video, valid_duration and areaEnable are never set.
     */
    private void load1(JSONObject json) {
        this.ad_item_id = getStringFrom(json, "ad_item_id");
        this.at = getIntFrom(json, "at", -1);
        this.image = getStringFrom(json, "surl");
        this.image_thumb = getStringFrom(json, "surl");
        this.curl = getStringFrom(json, "curl");
        this.title = getStringFrom(json, "title");
        this.desc = getStringFrom(json, "text");
        this.act = getIntFrom(json, "act", 5);
        this.dptype = getIntFrom(json, "dptype", -1);
        this.dpk = getStringFrom(json, "dpk");
        this.pack = getStringFrom(json, "pack");
        this.appName = getStringFrom(json, "appName");
        {
            // The card reuses the item's title and desc, so it must be built after those are read.
            // Its image_log, button_text and style fields stay null.
            adCard = new SjmDspAdCardData();

            adCard.title = title;
            adCard.desc = desc;
        }
        {
            // package_name is set to an empty string rather than read from the pack key.
            adAction = new SjmDspAdActionData();
            adAction.package_name = "";//包名
            adAction.apk_file_name = appName;
            adAction.apk_url = curl;
            adAction.page = curl;
            if (act == 3) {
                adAction.type = SjmDspAdActionData.Action_App;
            }else if (act == 2) {
                if(!TextUtils.isEmpty(dpk)){
                    adAction.type = SjmDspAdActionData.Action_HUANXING;
                }else {
                    adAction.type = SjmDspAdActionData.Action_H5;
                }
            }else {
                adAction.type = SjmDspAdActionData.Action_H5;
            }

        }
        {
            // The layout is fixed, with the image placed at the top.
            adLayout = new SjmDspAdLayoutData();
            adLayout.image_location = "Top";//
        }
        JSONArray jsonArray = null;
        try {
            // Each array has its own try block, so a malformed key affects only its own field. If
            // getString fails partway through, the array keeps the entries read so far, followed
            // by trailing nulls.
            jsonArray = getJSONArrayFrom(json, "impt");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray=" + jsonArray.toString());
                impress_notice_urls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    impress_notice_urls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
        }
        try {
            // This block has the same pattern for click URLs, but its failures are printed and
            // logged, whereas the impression block swallows them.
            jsonArray = getJSONArrayFrom(json, "clickt");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                click_notice_urls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    click_notice_urls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        try {
            // This block and the six after it fill the download and app-launch tracking arrays
            // from keys of the same names, repeating the same pattern.
            jsonArray = getJSONArrayFrom(json, "dsurlt");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                dsurlt = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    dsurlt[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        try {
            jsonArray = getJSONArrayFrom(json, "durlt");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                durlt = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    durlt[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        try {
            jsonArray = getJSONArrayFrom(json, "sdown");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                sdown = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    sdown[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        try {
            jsonArray = getJSONArrayFrom(json, "edown");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                edown = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    edown[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        try {
            jsonArray = getJSONArrayFrom(json, "sist");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                sist = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    sist[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        try {
            jsonArray = getJSONArrayFrom(json, "eist");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                eist = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    eist[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
        try {
            jsonArray = getJSONArrayFrom(json, "sapp");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                sapp = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    sapp[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }

    }

    /**
     * Reads the nested format. Each nested object is parsed only when it is present, so adCard,
     * video, adAction and adLayout can each end up null.
     */
    private void load0(JSONObject data) {
        this.ad_item_id = getStringFrom(data, "ad_item_id");
        this.company_name = getStringFrom(data, "company_name");
        this.title = getStringFrom(data, "title");
        this.desc = getStringFrom(data, "desc");
        this.logo = getStringFrom(data, "logo");
        this.image = getStringFrom(data, "image");
        this.image_thumb = getStringFrom(data, "image_thumb");
        this.valid_duration = getIntFrom(data, "valid_duration", 5);
        this.areaEnable = getBooleanFrom(data, "areaEnable");
        {
            JSONObject json = getJSONObjectFrom(data, "card_info");
            if (json != null) {
                adCard = new SjmDspAdCardData(json);
            }
        }
        {
            JSONObject json = getJSONObjectFrom(data, "video");
            if (json != null) {
                video = new SjmDspAdVideoData(json);
            }
        }
        {
            // dpk mirrors the action's schema here, and that is what SjmDspAdOpenHandler launches.
            JSONObject json = getJSONObjectFrom(data, "click_action");
            if (json != null) {
                adAction = new SjmDspAdActionData(json);
                dpk = adAction.schema;
            }
        }
        {
            JSONObject json = getJSONObjectFrom(data, "layout");
            if (json != null) {
                adLayout = new SjmDspAdLayoutData(json);
            }
        }

        JSONArray jsonArray = null;
        try {
            // Only the impression and click URLs are parsed in this format; the download and app
            // tracking arrays stay null.
            jsonArray = getJSONArrayFrom(data, "impress_notice_urls");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray=" + jsonArray.toString());
                impress_notice_urls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    impress_notice_urls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
        }
        try {
            jsonArray = getJSONArrayFrom(data, "click_notice_urls");
            if (jsonArray != null && jsonArray.length() > 0) {
                Log.d("test", "dspreport.jsonArray1=" + jsonArray.toString());
                click_notice_urls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    click_notice_urls[i] = jsonArray.getString(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e=" + e.toString());
        }
    }
}
