/*
 * Turns the server's data object into ad items. Each object in its "items" array becomes an
 * SjmDspAdItemData, tagged with the ad type, place id, the ad's sjmPlaceId, a trade id and the
 * user agent. A null data object or a missing array gives an empty list rather than null.
 */
package com.torrino.sjmdsp.adCore.model;

import com.torrino.sjmdsp.adCore.SjmDspAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 由服务端返回的data生成广告数据
 */
public class SjmDspAdItemFactory {

    public static List<SjmDspAdItemData> loadItems(SjmDspAd ad, JSONObject data, String placeId, String adType, int loadType, String ua) {
        List<SjmDspAdItemData> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        String tradeId = data.optString("trade_id", null);
        // The top-level trade_id is stored on the ad even when there are no items, and it is null
        // when absent.
        ad.tradeId = tradeId;
        JSONArray array = data.optJSONArray("items");
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                continue;
            }
            SjmDspAdItemData item = new SjmDspAdItemData(json, loadType);
            item.ad_type = adType;
            item.ad_id = placeId;
            item.sjmad_id = ad.sjmPlaceId;
            // An item's own trade_id, when present, overrides the top-level one.
            item.trade_id = json.optString("trade_id", tradeId);
            item.setUa(ua);
            items.add(item);
        }
        return items;
    }
}
