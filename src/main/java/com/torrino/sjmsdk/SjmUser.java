/*
 * Carries the player identity and points handed to the game page and flattens them into a string
 * map; ptype defaults to 2, and deviceid keeps its fixed default unless the five-argument
 * constructor sets it.
 */
package com.torrino.sjmsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SjmUser {
    public String userID;
    public String userName;
    public String userAvatar;
    public int userIntegral;
    /**
     * Starts empty, so getMap sends "" rather than null when no ad id was set.
     */
    public String ext = "";
    public String deviceid ="sdk_moren";//设备id 默认
    public int ptype = 2; // 默认
    public SjmUser() {
    }

    public SjmUser( String userID,String userName, String userAvatar, int userIntegral) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
    }

    public SjmUser( String userID, String userName, String userAvatar, int userIntegral,String deviceid) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
        this.deviceid = deviceid;
    }

    /**
     * Builds a new HashMap on each call with the numbers turned into strings, e.g. userIntegral
     * 150 becomes "150"; fields the constructor left unset go in as null values.
     */
    public Map<String,String> getMap(){

        Map<String,String> map = new HashMap<>();
        map.put("userID",userID);
        map.put("userName",userName);
        map.put("userAvatar",userAvatar);
        map.put("userIntegral",userIntegral+"");//用户积分
        map.put("ext",ext);//扩展字段
        map.put("deviceid",deviceid);//设备id
        Log.d("main","deviceid="+deviceid);
        map.put("ptype",ptype+"");//平台类型

        return map;
    }
}
