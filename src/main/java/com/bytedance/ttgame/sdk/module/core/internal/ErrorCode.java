/*
 * Holds two negative int error codes used as shared constants.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

public class ErrorCode {
    public static final int LESS_KEY_FAIL = -1;

    //账号内部错误码
    public static final int ACCOUNT_NET_WORK_ERROR = -103001;

}
