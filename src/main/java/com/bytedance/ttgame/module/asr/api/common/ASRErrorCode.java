/*
 * Negative integer codes for speech recognition failures: engine setup and init, recording start,
 * stop and cancel, JSON conversion, settings, and missing audio permission. The values run in
 * order from -110001 to -110010. AUDIO_NOT_GRANT is the exception, sitting at -112011.
 */
package com.bytedance.ttgame.module.asr.api.common;

public class ASRErrorCode {
    /**
     * 初始化错误码
     */
    public static final int INIT_FAILED_ERROR = -110001;
    /**
     * 未初始化就进行语音翻译error
     */
    public static final int UN_INIT_ENGINE_ERROR = -110002;
    /**
     * 需要录音时，audio被别的应用占用
     */
    public static final int AUDIO_BE_OCCUPIED = -110003;
    /**
     * 转换json异常
     */
    public static final int JSON_EXCEPTION = -110004;
    /**
     * 初始化asr引擎异常
     */
    public static final int ENGINE_EXCEPTION = -110005;

    /**
     * 开始录音失败
     */
    public static final int START_RECORD_FAILED = -110006;

    /**
     * 结束录音失败
     */
    public static final int STOP_RECORD_FAILED = -110007;

    /**
     * 取消录音失败
     */
    public static final int CANCEL_RECORD_FAILED = -110008;

    /**
     * The one code here without a doc comment; its value continues the sequence, one below
     * CANCEL_RECORD_FAILED.
     */
    public static final int SETTINGS_EXCEPTION = -110009;

    /**
     * 当前没有授予录音权限
     */
    public static final int AUDIO_NOT_GRANT_WITHOUT_PROMPT = -110010;

    /**
     * 当前没有授予录音权限
     */
    public static final int AUDIO_NOT_GRANT = -112011;
}
