/*
 * Opens a server-configured H5 page. showAd asks the DSP base class to load ad data. The resulting
 * callback either launches the page through SjmSdkManager.playGame or reports the error to the
 * listener. Subclasses differ only in the type tag they pass.
 */
package com.torrino.sjmsdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;
import com.torrino.sjmdsp.adCore.SjmDspAd;
import com.torrino.sjmdsp.adCore.assist.SjmDspAdErrorTypes;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmsdk.SjmH5ContentListener;
import com.torrino.sjmsdk.SjmSdkManager;
import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.api.H5ContentAd;

import java.util.List;

/**
 * H5内容页：从服务器取内容页地址，在SjmGameActivity中打开
 */
public class H5ContentAdImpl extends SjmDspAd implements H5ContentAd {
    SjmUser user;
    SjmH5ContentListener adListener;

    public H5ContentAdImpl(Activity activity, SjmUser user, SjmH5ContentListener listener, String adId) {
        this(activity, user, listener, adId, "H5Content");
    }

    protected H5ContentAdImpl(Activity activity, SjmUser user, SjmH5ContentListener listener, String adId, String adType) {
        super(activity, adId, adId);
        // adType is a superclass field; subclasses set it through this protected constructor.
        this.adType = adType;
        this.user = user;
        this.adListener = listener;
    }

    @Override
    public void showAd() {
        loadAdDataFromServer();
    }

    @Override
    protected void loadAdDataComplete(List<SjmDspAdItemData> items) {
        // Only the first returned item is read.
        SjmDspAdItemData item = items.get(0);
        // A missing action or an empty page URL is treated as no data and goes to the error
        // callback.
        if (item.adAction == null || TextUtils.isEmpty(item.adAction.page)) {
            loadAdDataError(SjmDspAdErrorTypes.Error_SDK_NO_DATA);
            return;
        }
        // The launch uses the page URL from the item and the superclass's placement id.
        SjmSdkManager.instance().playGame(getActivity(), adListener, user, item.adAction.page, sjmPlaceId);
    }

    @Override
    protected void loadAdDataError(SjmDspAdError error) {
        // When no listener was given, the error is dropped.
        if (adListener != null) {
            adListener.onSjmAdError(error);
        }
    }
}
