package com.bytedance.ttgame.module.loccom.api.common;

import com.bytedance.ttgame.base.ErrorCode;

/**
 * Error codes of the IP location service.
 */
public class LocationCommonErrorCode extends ErrorCode {

    /**
     * -210014: 定位获取ip失败
     */
    public static final int GET_IP_FAIL = -210014;
}
