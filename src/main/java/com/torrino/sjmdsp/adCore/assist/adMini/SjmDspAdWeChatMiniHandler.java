/*
 * Launches a WeChat mini program, named by the ad's action data, half a second after a click,
 * using the WeChat open SDK.
 */
package com.torrino.sjmdsp.adCore.assist.adMini;

import android.app.Activity;
import android.os.Handler;

import com.torrino.sjmdsp.adCore.assist.SjmDspAdHandler;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 拉起微信小程序
 */
public class SjmDspAdWeChatMiniHandler extends SjmDspAdHandler {
    public SjmDspAdWeChatMiniHandler(SjmDspAdItemData adItemData) {
        super(adItemData);
    }

    /**
     * 延迟500毫秒后拉起小程序
     *
     * @param activity
     */
    @Override
    public void clickAction(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // adAction must be non-null here. load1 always builds one but never fills
                // wechat_appid or wechat_mini_id; only load0 parses those two values from
                // click_action.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, adItemData.adAction.wechat_appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adItemData.adAction.wechat_mini_id;  //拉起的小程序的username
                req.miniprogramType = 0;// 拉启动小程序
                // The boolean returned by sendReq is ignored, so a launch that does not happen
                // leaves no trace here.
                api.sendReq(req); //拉起小程序
            }
        }, 500);
    }

    @Override
    public void clickAction() {
    }

    @Override
    public String getState() {
        return "查看详情";
    }
}
