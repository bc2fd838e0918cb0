/*
 * Holds one ad event as a row of the event_log table through xUtils ORM annotations. The reporting
 * constructor fills the row from the ad data and SdkConfig, stamps the time and a random guid, and
 * saves it at once. reportSucceed deletes the row after the server accepts it. getParamMap turns
 * the row into the signed parameters that SjmDspReportRunnable sends.
 */
package com.torrino.sjmdsp.adCore.report;

import com.torrino.sjmdsp.adCore.db.SjmDspDbManager;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.net.security.ParamSec;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "event_log")
public class SjmDspReportItem implements Serializable {

    @Column(name = "sdk_version")
    private String sdk_version;
    @Column(name = "sjm_id")
    private String sjm_id;
    @Column(name = "sjm_ad_id")
    private String sjm_ad_id;
    @Column(name = "ad_item_id")
    private String ad_item_id;
    @Column(name = "ad_type")
    private String ad_type;
    @Column(name = "event")
    private String event;
    @Column(name = "message")
    private String message;
    @Column(name = "times")
    private long times;
    @Column(name = "guid")
    private String guid;
    @Column(name = "trade_id")
    private String trade_id;
    /**
     * Database-generated primary key; it is not sent with the report.
     */
    @Column(autoGen = true, isId = true, name = "id")
    private int id;

    /**
     * No-argument form for reflective construction; it leaves every field at its default.
     */
    public SjmDspReportItem() {
    }

    /**
     * The row exists in the table as soon as this returns, before any network attempt, so an event
     * whose send fails stays stored.
     */
    SjmDspReportItem(SjmDspAdItemData sjmDspAdItemData,String event, String message) {
        setSdk_version(SdkConfig.ver);
        setSjm_id(SdkConfig.appId);
        // A null sjmDspAdItemData throws here, after the SDK fields are set but before save, so
        // nothing is stored.
        setTrade_id(sjmDspAdItemData.trade_id);
        setSjm_ad_id(sjmDspAdItemData.ad_id);
        setAd_item_id(sjmDspAdItemData.ad_item_id);
        setAd_type(sjmDspAdItemData.ad_type);
        setEvent(event);
        setMessage(message);
        setTimes(System.currentTimeMillis());
        // Each event gets a fresh random guid, so two identical events in the same millisecond
        // still differ.
        setGuid(UUID.randomUUID().toString());
        save();
    }

    public void reportSucceed(){
        SjmDspDbManager.shared().delete(this);
    }

    private void save() {
        SjmDspDbManager.shared().save(this);
    }

    /**
     * Builds nine string fields, converting times by concatenation. guid and id are neither sent
     * nor signed.
     */
    public Map<String, String> getParamMap() {
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("sjm_id", getSjm_id());
        mapParam.put("sjm_ad_id", getSjm_ad_id());
        mapParam.put("ad_item_id", getAd_item_id());
        mapParam.put("sdk_version", getSdk_version());
        mapParam.put("ad_type", getAd_type());
        mapParam.put("event", getEvent());
        mapParam.put("message", getMessage());
        mapParam.put("trade_id",getTrade_id());
        mapParam.put("times", getTimes() + "");
        // The signature is SHA-256 over the MD5 of the formatted map. sign is added afterwards, so
        // it never feeds its own hash.
        String paramSign = ParamSec.getSHA256StrJava(ParamSec.getMD5(ParamSec.formatUrlMap(mapParam, true, true)));
        mapParam.put("sign", paramSign);
        return mapParam;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public String getSjm_id() {
        return sjm_id;
    }

    public void setSjm_id(String sjm_id) {
        this.sjm_id = sjm_id;
    }

    public String getSjm_ad_id() {
        return sjm_ad_id;
    }

    public void setSjm_ad_id(String sjm_ad_id) {
        this.sjm_ad_id = sjm_ad_id;
    }

    public String getAd_item_id() {
        return ad_item_id;
    }

    public void setAd_item_id(String ad_item_id) {
        this.ad_item_id = ad_item_id;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    @Override
    public String toString() {
        return "====";
    }
}
