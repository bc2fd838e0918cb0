/*
 * Carries a code and message for a failed load or show; create is a shorthand for the two-argument
 * constructor, and the no-argument form leaves code 0 and message null.
 */
package com.torrino.sjmdsp.ad.assist;

/**
 * 广告错误信息-聚合媒体SDK
 */
public class SjmDspAdError {
    public static final int ErrorCode = 99990;
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误信息
     */
    private String errorMsg;

    public SjmDspAdError() {
    }

    public SjmDspAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static SjmDspAdError create(int errorCode, String errorMsg) {
        return new SjmDspAdError(errorCode, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
