package com.bytedance.ttgame.module.gameprotect.api.common;

import com.bytedance.ttgame.base.ErrorCode;

/**
 * 错误码说明
 */
public class SecureErrorCode extends ErrorCode {

    /**
     * -230001: 包异常，不能被正确解析
     */
    public static final int WRITE_PACKET_ERROR = -230001;

    /**
     * -230002: gp存储服务端数据本地存储malloc失败
     */
    public static final int MALLOC__PACKET_ERROR = -230002;

    /**
     * -230003: 未open初始化BDGPGamePacketChannel
     */
    public static final int INSTANCE_PACKET_ERROR = -230003;

    /**
     * -230004: base64解析失败
     */
    public static final int DECODE_BASE64_ERROR = -230004;




    /**
     * -239999: 底层gp服务未知错误
     */
    public static final int UNKNOWN_ERROR = -239999;


    /**
     * -232101: 检测模拟器异常
     */
    public static final int CHECK_EMULATOR_FAILED = -232101;

    /**
     * -232102: 检测录屏异常
     */
    public static final int IS_FRAME_CAPTURE_FAILED = -232102;

}
