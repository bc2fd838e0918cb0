/*
 * Describes what an ad click should do. A type selects the action, and the other fields hold the
 * links, download details and WeChat ids that the chosen type needs. It is filled either field by
 * field, by SjmDspAdItemData.load1, or from a click_action JSON object.
 */
package com.torrino.sjmdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SjmDspAdActionData extends SjmDspModel implements Serializable {
    /**
     * These are the values for type. load1 chooses only among Action_App, Action_HUANXING and
     * Action_H5, while load0 copies type straight from the JSON.
     */
    public static final String Action_H5 = "H5";
    public static final String Action_App = "App";
    public static final String Action_Wechat_Mini = "Wechat_mini";

    public static final String Action_HUANXING = "Open";

    /**
     * 点击效果type
     */
    public String type;
    public String schema; // 以 type:app为例，如果所点击广告配置的app已经安装完成，则用这种方式启动app
    public String universal_link; // 拼接好后跳转到应用宝下载
    public String app_store; // 跳转到app_store下载app
    public String page; // type:H5类型的跳转 直接加载H5页面
    public String apk_url; // 明码传输的下载地址，直接下载
    public String apk_file_name;// | 否 | 若为App，需配置下载对应app名字可由此字段起始命名
    public String package_name; // 否   | 安卓包名称


    public String wechat_appid; // type:WebChat，该字段表示微信的AppID
    public String wechat_mini_id; // type:WebChat，该字段表示微信小程序id原始id


    public SjmDspAdActionData() {
    }

    /**
     * This constructor is package-private, so only model-package code such as
     * SjmDspAdItemData.load0 builds the action from JSON. Each key goes through getStringFrom, and
     * what a missing key yields depends on SjmDspModel.
     */
    SjmDspAdActionData(JSONObject data) {
        this.type = getStringFrom(data, "type");
        this.schema = getStringFrom(data, "schema");
        this.universal_link = getStringFrom(data, "universal_link");
        this.app_store = getStringFrom(data, "app_store");
        this.page = getStringFrom(data, "page");
        this.apk_url = getStringFrom(data, "apk_url");
        this.apk_file_name = getStringFrom(data, "apk_file_name");
        this.package_name = getStringFrom(data, "package_name");

        this.wechat_appid = getStringFrom(data,"wechat_appid");
        this.wechat_mini_id =getStringFrom(data,"wechat_mini_id");
    }
}
