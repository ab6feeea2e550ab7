package com.bytedance.ttgame.module.account.toutiao.account.api;

/**
 * Why a passport call failed: its error and the detail error under it.
 */
public class TTDetailErrorInfo {
    public int errorCode;
    public String errorMsg;
    /**
     * The detail pair narrows errorCode and errorMsg down to a more specific cause.
     */
    public int detailErrorCode;
    public String detailErrorMsg;
}
