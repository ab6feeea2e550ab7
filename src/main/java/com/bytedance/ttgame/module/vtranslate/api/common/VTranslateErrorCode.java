/*
 * Negative integer codes for voice-translation failures. The class table lists -110201 to -110206,
 * and VOICE_FILE_PATH_ERROR and the code before it continue that sequence to -110208.
 * NETWORK_ERROR sits apart in the -113xxx range.
 */
package com.bytedance.ttgame.module.vtranslate.api.common;

/**
 * +------------------------------------------------+--------+
 * |       error description                        | value  |
 * +------------------------------------------------+--------+
 * |       参数错误                                    | -110201|
 * +------------------------------------------------+--------+
 * |       token错误                                  | -110202|
 * +------------------------------------------------+--------+
 * |       voice id错误                               | -110203|
 * +------------------------------------------------+--------+
 * |       目的语言错误                                | -110204|
 * +------------------------------------------------+--------+
 * |       服务错误                                    | -110205|
 * +------------------------------------------------+--------+
 * |       其他错误                                    | -110206|
 * +------------------------------------------------+--------+
 *
 */
public class VTranslateErrorCode {
    //网络
    public static final int NETWORK_ERROR = -113001;
    //参数错误
    public static final int PARAM_ERROR = -110201;
    //token错误
    public static final int TOKEN_ERROR = -110202;
    //voice id错误
    public static final int VOICE_ID_ERROR = -110203;
    //目的语言错误
    public static final int LANGUAGE_ERROR = -110204;
    //服务错误
    public static final int SERVER_ERROR = -110205;
    //其他错误
    public static final int OTHER_ERROR = -110206;
    /**
     * Fills the -110207 slot between OTHER_ERROR and VOICE_FILE_PATH_ERROR, and it has no row in
     * the class table.
     */
    public static final int SHARK_ERROR = -110207;
    //语音文件路径错误
    public static final int VOICE_FILE_PATH_ERROR = -110208;

}
