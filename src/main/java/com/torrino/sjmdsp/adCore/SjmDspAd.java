/*
 * Base class for the ad types: it merges common ids with subclass parameters and sends one
 * request. It uses a GET for a config file when adLoadType is 0, otherwise a JSON POST with device
 * details sent from a background thread. It turns the reply into items through SjmDspAdItemFactory
 * and hands them to loadAdDataComplete, or passes a SjmDspAdError to loadAdDataError. Subclasses
 * set adType before loading, because it picks the URL and the request fields.
 */
package com.torrino.sjmdsp.adCore;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemFactory;
import com.torrino.sjmdsp.core.config.SdkConfig;
import com.torrino.sjmdsp.core.init.DspInit;
import com.torrino.sjmdsp.core.utils.AppInfoUtil;
import com.torrino.sjmdsp.core.utils.DeviceIdUtil;
import com.torrino.sjmdsp.core.utils.DeviceUtil;
import com.torrino.sjmdsp.core.utils.NetworkTypeUtil;
import com.torrino.sjmdsp.core.utils.SjmUIUtils;
import com.torrino.sjmdsp.net.task.NetRequest;
import com.torrino.sjmdsp.net.task.NetRequestApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import org.xutils.ex.HttpException;

public abstract class SjmDspAd implements NetRequest.NetRequestListener {

    /**
     * 0 selects the config GET; any other value selects the device-info POST.
     */
    private int adLoadType = 0;

    public String placeId;
    public String sjmPlaceId = "sjmPlaceId";
    public String adType = "DspAd";
    public String tradeId;

    /**
     * Filled in only on the POST path just before the request, and left empty for type 0.
     */
    String imei = "";
    String oaid = "";
    String imsi = "";
    String ip = "";
    /**
     * Read once in the three-argument constructor, which therefore needs a live Activity and, as
     * Android requires for WebView, the main thread; the two-argument constructor leaves it null.
     */
    String ua;

    /**
     * Weak so a pending ad does not keep the Activity alive; once it is collected getActivity
     * returns null and the later steps receive that null.
     */
    protected WeakReference<Activity> reference;
    private long loadADTime;

    protected SjmDspAd(Activity activity, String dspId) {
        reference = new WeakReference<>(activity);
        placeId = dspId;
    }

    protected SjmDspAd(Activity activity, String sjmPlaceId, String dspId) {
        reference = new WeakReference<>(activity);
        placeId = dspId;
        // A null sjmPlaceId keeps the default value.
        if(sjmPlaceId != null){
            this.sjmPlaceId = sjmPlaceId;
        }
        ua = new WebView(getActivity()).getSettings().getUserAgentString();
    }

    public void setAdType(String adType){
        this.adType = adType;
    }
    public int getAdLoadType() {
        return adLoadType;
    }

    public void setAdLoadType(int adLoadType) {
        this.adLoadType = adLoadType;
    }

    protected Activity getActivity() {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * Only the first map of the varargs is used; its keys are added after the common ones, so a
     * same-named key would overwrite them.
     */
    protected void loadAdDataFromServer(HashMap... requests) {
        Log.d("test", "DspInit.loadAdDataFromServer.init=" + DspInit.getSingleton().hasInit);
        // Without SDK init the error is reported synchronously inside this call, before any
        // request is made.
        if (DspInit.getSingleton().hasInit) {
            HashMap map = new HashMap();
            map.put("sjmad_id", sjmPlaceId);
            map.put("ad_id", placeId);
            map.put("ad_type", adType);
            map.put("app_id_sjm", SdkConfig.sjmAppId);
            if (requests.length > 0) {
                map.putAll(requests[0]);
            }
            // The token is sent only when it is non-empty.
            if (!TextUtils.isEmpty(SdkConfig.token)) {
                map.put("token", SdkConfig.token);
            }
            loadADTime = System.currentTimeMillis();
            if (getAdLoadType() == 0) {
                // The file name comes from adType, e.g. "Splash" requests Splash.txt, and the
                // request is retried up to twice.
                new NetRequest(this).setRetryCount(2).get(String.format("http://sdk.adserver.example/sspconfig/%s.txt", adType), map);
            } else {
                imei = DeviceIdUtil.getIMEI(getActivity());
                oaid = DeviceIdUtil.getOaid(getActivity());
                imsi = DeviceIdUtil.getPhoneIMSI(getActivity());
                // At least one of IMEI or OAID is required, and IMSI alone does not count.
                if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid)) {
                    //返回不了deviceinfo
                    loadAdDataError(SjmDspAdErrorTypes.Error_SDK__NO_DEVICEID);
                } else {
                    // The outer IP lookup and the POST run on a new thread, since Android forbids
                    // blocking network calls on the main thread; ip is set before getJsonParam
                    // reads it.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ip = NetworkTypeUtil.getOutNetIP();
                            new NetRequestApi(SjmDspAd.this).setRetryCount(2).post("https://api.adserver.example:6688/105009", getJsonParam());
                        }
                    });
                    thread.start();
                }
            }
        } else {
            loadAdDataError(SjmDspAdErrorTypes.Error_SDK_UN_INIT);
        }
    }

    /**
     * Builds the nested media, app, device and network objects; if any put throws, the catch ends
     * building there and the partly filled object is still returned and sent.
     */
    private JSONObject getJsonParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("apiv", "7.0");
            jsonObject.put("time", "1500");
            jsonObject.put("type", "0");
            JSONObject media = new JSONObject();
            media.put("m_id", SdkConfig.appId);
            media.put("adid", placeId);
            // Maps adType to the adt code: Splash "3", Interstitial "2", Banner "1", RewardVideo
            // "6", and any other type, such as Native or Feed, "7".
            if (adType.equals("Splash")) {
                media.put("adt", "3");
            } else if (adType.equals("Interstitial")) {
                media.put("adt", "2");
            } else if (adType.equals("Banner")) {
                media.put("adt", "1");
            } else if (adType.equals("RewardVideo")) {
                media.put("adt", "6");
            } else {
                media.put("adt", "7");
            }
            // Screen width in dp truncated to int, e.g. 392.7 becomes 392; only Splash sends the
            // screen height, and other types send the fixed string "240".
            media.put("width", (int) SjmUIUtils.getScreenWidthDp(getActivity()));
            if (adType.equals("Splash")) {
                media.put("height", (int) SjmUIUtils.getScreenHeightDp(getActivity()));
            } else {
                media.put("height", "240");
            }
            jsonObject.put("media", media);

            JSONObject app = new JSONObject();
            app.put("bundle", AppInfoUtil.getPackageName(getActivity()));
            app.put("app_name", AppInfoUtil.getAppName(getActivity()));
            app.put("app_version", AppInfoUtil.getVersionName(getActivity()));
            app.put("dpt", "1");
            jsonObject.put("app", app);

            JSONObject device = new JSONObject();
            device.put("imei", imei);
            device.put("idfa", "");
            device.put("oid", "");
            device.put("a_id", DeviceIdUtil.getAndroidId(getActivity()));
            device.put("oaid", oaid);
            device.put("imsi", imsi);
            device.put("mac", NetworkTypeUtil.getWifiMac(getActivity()));
            device.put("model", Build.MODEL);
            device.put("brand", Build.BRAND);
            device.put("vendor", Build.DEVICE);
            device.put("os", "android");
            device.put("os_v", Build.VERSION.RELEASE);
            device.put("sw", SjmUIUtils.getRealWidth(getActivity()));
            device.put("sh", SjmUIUtils.getRealHeight(getActivity()));
            device.put("ua", ua);
            device.put("dpi", "480");
            // Display density is sent as the raw float.
            device.put("scmd", getActivity().getResources().getDisplayMetrics().density);
            device.put("lon", DeviceUtil.getLongitude(getActivity()));
            device.put("lat", DeviceUtil.getLatitude(getActivity()));
            device.put("boot_mark", "");
            device.put("update_mark", "");
            device.put("appstore_ver", DeviceIdUtil.getAppStoreVer(getActivity()));
            device.put("hmscore", DeviceIdUtil.getHmsCore(getActivity()));
            jsonObject.put("device", device);


            JSONObject network = new JSONObject();
            network.put("connect_type", NetworkTypeUtil.getNetworkStateStr(getActivity()));
            // Falls back to the local address when the outer IP lookup returned empty.
            if (TextUtils.isEmpty(ip)) {
                network.put("ip", NetworkTypeUtil.getLocalIpAddress(getActivity()));
            } else {
                network.put("ip", ip);
            }
            jsonObject.put("network", network);

        } catch (Exception e) {
            Log.d("test", "start.e=" + e.toString());
        }
        Log.d("test", "start.e11=" + jsonObject.toString());
        return jsonObject;
    }

    @Override
    public void onSuccess(int retCode, String retMsg, JSONObject data, String accessId) {
        // Both 200 and 0 count as success; a null or empty item list becomes a no-data error, so
        // subclasses always get at least one item.
        if (retCode == 200 || retCode == 0) {
            List<SjmDspAdItemData> items = SjmDspAdItemFactory.loadItems(this, data, placeId, adType, getAdLoadType(), ua);
            if (items != null && items.size() > 0) {
                loadAdDataComplete(items);
            } else {
                loadAdDataError(SjmDspAdErrorTypes.Error_SDK_NO_DATA);
            }
        } else {
            // Any other code is passed on with the server's own code and message.
            SjmDspAdError error = SjmDspAdError.create(retCode, retMsg);
            loadAdDataError(error);
        }
    }

    @Override
    public void onFailure(HttpException e, String retMsg) {
        // Every transport failure maps to the single network error, and the HttpException details
        // are not passed on.
        loadAdDataError(SjmDspAdErrorTypes.Error_SDK_NET);
    }

    protected abstract void loadAdDataComplete(List<SjmDspAdItemData> items);

    protected abstract void loadAdDataError(SjmDspAdError error);


}
