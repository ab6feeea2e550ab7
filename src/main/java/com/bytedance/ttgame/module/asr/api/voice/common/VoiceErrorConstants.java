/*
 * A second numbering of voice error conditions, with doc comments matching those in VoiceErrorCode
 * but using small values, for example -202 rather than -110105 for a failed download.
 */
package com.bytedance.ttgame.module.asr.api.voice.common;

public class VoiceErrorConstants {

    /**
     * 下载语音文件失败
     */
    public static final int ERROR_DOWNLOAD_FAIL = -202;

    /**
     * 语音播放失败
     */
    public static final int ERROR_PLAYING = -201;

    /**
     * 上传失败
     */
    public static final int ERROR_UPLOAD_FAIL = -103;

    /**
     * voice模块未初始化
     */
    public static final int ERROR_UNINIT = -104;

    /**
     * 用户没有授权，并且不在弹框
     */
    public static final int ERROR_PERMISSION_DENY_WITHOUT_PROMPT = -1001;

    /**
     * 用户没有授权，并且会弹框
     */
    public static final int ERROR_PERMISSION_DENY = -1004;

    /**
     * 没有频道权限，无法下载该语音
     */
    public static final int ERROR_DOWNLOAD_RISK_CONTROL = 6;
}
