/*
 * Integer error codes for the voice module: recording and upload failures in the -10x range,
 * playback and download in -20x, permission results in -100x, plus a positive risk-control code.
 * These are separate from the six-digit codes in VoiceErrorCode.
 */
package com.bytedance.ttgame.module.voice.api;

public class VoiceErrorConstants {
    public static final int ERROR_RECORD_TOO_SHORT = -101;
    public static final int ERROR_RECORDING = -102;
    public static final int ERROR_UPLOAD_FAIL = -103;
    public static final int ERROR_UNINIT = -104;
    public static final int ERROR_PLAYING = -201;
    public static final int ERROR_DOWNLOAD_FAIL = -202;
    
    /**
     * 用户未授权
     */
    public static final int ERROR_PERMISSION_DENY_WITHOUT_PROMPT = -1001;
    
    /**
     * 用户刚拒绝权限授予
     */
    public static final int USER_JUST_GRANT = -1003;
    
    /**
     * 用户明确拒绝授权
     */
    public static final int ERROR_PERMISSION_DENY = -1004;
    
    /**
     * 风控
     */
    public static final int ERROR_DOWNLOAD_RISK_CONTROL = 6;
}
