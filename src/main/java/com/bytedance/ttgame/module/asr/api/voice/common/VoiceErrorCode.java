/*
 * Integer error codes for voice message recording, permission, download, upload and playback,
 * adding to whatever ErrorCode declares. AsrModule's play listener can remap five of them
 * (-110103, -110104, -110105, -110107, -112101) to small codes when it is built with custom codes
 * enabled.
 */
package com.bytedance.ttgame.module.asr.api.voice.common;

import com.bytedance.ttgame.base.ErrorCode;

public class VoiceErrorCode extends ErrorCode {

    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = -119999;

    /**
     * 用户没有授权，并且不在弹框
     */
    public static final int USER_NOT_GRANT_WITHOUT_PROMPT = -110101;

    /**
     * 用户申请权限通过，同时此时会弹框
     */
    public static final int USER_JUST_GRANT = -110102;

    /**
     * 录音时长过短
     */
    public static final int RECORD_TOO_SHORT = -110103;

    /**
     * 语音播放失败
     */
    public static final int PLAYING_FAIL_ERROR = -110104;

    /**
     * 下载语音文件失败
     */
    public static final int DOWNLOAD_FAIL_ERROR = -110105;

    /**
     * 没有频道权限，无法下载该语音
     */
    public static final int DOWNLOAD_RISK_CONTROL = -110106;

    /**
     * 上传失败
     */
    public static final int UPLOAD_FAIL_ERROR = -110107;

    /**
     * 录音出错
     */
    public static final int RECORDING_ERROR = -112101;

    /**
     * voice模块未初始化
     */
    public static final int UNINIT_ERROR = -112102;

    /**
     * 用户没有授权，并且会弹框
     */
    public static final int USER_NOT_GRANT = -112103;
}
