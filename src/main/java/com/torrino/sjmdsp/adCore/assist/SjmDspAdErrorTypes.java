/*
 * Holds the SDK's internal errors as shared SjmDspAdError constants, coded SjmDspAdError.ErrorCode
 * plus an offset from 1 to 5. Renderers pass these same instances to listeners, for example
 * Error_SDK_VIDEO when a video fails to play.
 */
package com.torrino.sjmdsp.adCore.assist;

import com.torrino.sjmdsp.ad.assist.SjmDspAdError;

/**
 * SDK内部错误
 */
public class SjmDspAdErrorTypes {
    public static final SjmDspAdError Error_SDK_UN_INIT = SjmDspAdError.create(SjmDspAdError.ErrorCode + 1, "SDK未初始化");
    public static final SjmDspAdError Error_SDK__NO_DEVICEID = SjmDspAdError.create(SjmDspAdError.ErrorCode + 2, "获取不到设备ID");
    public static final SjmDspAdError Error_SDK_NO_DATA = SjmDspAdError.create(SjmDspAdError.ErrorCode + 3, "暂无广告数据");
    public static final SjmDspAdError Error_SDK_NET = SjmDspAdError.create(SjmDspAdError.ErrorCode + 4, "网络请求失败");
    public static final SjmDspAdError Error_SDK_VIDEO = SjmDspAdError.create(SjmDspAdError.ErrorCode + 5, "视频播放失败");
}
