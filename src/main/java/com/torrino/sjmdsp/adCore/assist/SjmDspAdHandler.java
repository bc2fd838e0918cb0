/*
 * Base for click-effect handlers: each one keeps the ad item it acts on, runs the effect with or
 * without an Activity, and supplies the status text for the ad's button.
 */
package com.torrino.sjmdsp.adCore.assist;

import android.app.Activity;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

/**
 * 广告点击效果处理
 */
public abstract class SjmDspAdHandler {

    public SjmDspAdItemData adItemData;

    public SjmDspAdHandler(SjmDspAdItemData adItemData) {
        this.adItemData = adItemData;
    }

    /**
     * 在activity上执行点击效果
     */
    public abstract void clickAction(Activity activity);

    public abstract void clickAction();

    /**
     * 按钮上展示的状态文字
     */
    public abstract String getState();
}
