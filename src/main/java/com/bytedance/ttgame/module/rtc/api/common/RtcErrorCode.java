/*
 * Error code constants for the voice module, added to the base ErrorCode set. Most sit just below
 * -360000; -362001 covers recording permission and -369999 is the catch-all.
 */
package com.bytedance.ttgame.module.rtc.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class RtcErrorCode extends ErrorCode {

    //错误的token
    public static final int TOKEN_INVALID = -360000;

    //进房间失败
    public static final int JOIN_ROOM_ERROR = -360001;

    // 没有发布权限
    public static final int NO_PUBLISH_PERMISSSION = -360002;

    // 没有订阅权限
    public static final int NO_SUBSCRIBE_PERMISSION = -360003;

    //被剔除
    public static final int DUPLICATE_LOGIN = -360004;

    // 没有麦克风权限
    public static final int NO_MICRO_PERMISSION_WITHOUT_PROMPT = -360005;

    // 通用错误
    public static final int UNKNOWN_ERROR = -369999;

    //参数错误
    public static final int JOIN_ROOM_PARAMS_INVALID = -360100;

    //没有录音权限
    public static final int NO_MICRO_PERMISSION = -362001;
}
