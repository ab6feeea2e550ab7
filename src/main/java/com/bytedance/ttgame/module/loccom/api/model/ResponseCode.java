package com.bytedance.ttgame.module.loccom.api.model;

/**
 * Codes of the location server's answer.
 */
public class ResponseCode {
    /**
     * The server's code for a usable answer, as in BaseResponse.
     */
    public static final int SUCCESS = 0;
    /** The request failed or got no usable answer. */
    public static final int ERROR = -1;
}
