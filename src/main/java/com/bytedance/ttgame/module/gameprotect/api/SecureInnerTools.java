/*
 * Turns raw status codes from the underlying protection layer into GSDKError values that carry
 * this module's error codes. Each known failure has two raw forms that map to the same module code
 * and fixed message. The raw code and message are kept as the error's extra fields.
 */
package com.bytedance.ttgame.module.gameprotect.api;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.gameprotect.api.common.SecureErrorCode;

public class SecureInnerTools {
    public static final String SUCCESS_MSG = "成功";
    public static final String WRITE_PACKET_ERROR_MSG = "包异常，不能被正确解析";
    public static final String MALLOC__PACKET_ERROR_MSG = "gp存储服务端数据本地存储malloc失败";
    public static final String INSTANCE_PACKET_ERROR_MSG = "未open初始化BDGPGamePacketChannel";
    public static final String DECODE_BASE64_ERROR_MSG = "base64解析失败";
    public static final String UNKNOWN_ERROR_MSG = "未知错误";

    /**
     * Zero returns a plain success error with no extra fields, and every other input keeps
     * inErrorCode as the extra code. Codes with no case become UNKNOWN_ERROR, so a new raw code is
     * still reported, but only generically until a case is added for it.
     */
    public static GSDKError convert(int inErrorCode, String inErrorMsg, String inAdditionalInfo) {
        int outErrorCode;
        String outErrorMsg;
        switch (inErrorCode) {
            case 0:
                outErrorCode = 0;
                outErrorMsg = SUCCESS_MSG;
                return new GSDKError(outErrorCode, outErrorMsg);
            // -1: 包异常，不能被正确解析
            case -1:
            case -231001:
                outErrorCode = SecureErrorCode.WRITE_PACKET_ERROR;
                outErrorMsg = WRITE_PACKET_ERROR_MSG;
                break;
            // -2: gp存储服务端数据本地存储malloc失败
            case -2:
            case -231002:
                outErrorCode = SecureErrorCode.MALLOC__PACKET_ERROR;
                outErrorMsg = MALLOC__PACKET_ERROR_MSG;
                break;
            // -3: 未open初始化BDGPGamePacketChannel
            case -3:
            case -231003:
                outErrorCode = SecureErrorCode.INSTANCE_PACKET_ERROR;
                outErrorMsg = INSTANCE_PACKET_ERROR_MSG;
                break;
            // -4: base64解析失败
            case -4:
            case -231004:
                outErrorCode = SecureErrorCode.DECODE_BASE64_ERROR;
                outErrorMsg = DECODE_BASE64_ERROR_MSG;
                break;
            // 模拟器相关错误码
            case -1010:
                outErrorCode = SecureErrorCode.CHECK_EMULATOR_FAILED;
                outErrorMsg = inErrorMsg;
                break;
            default:
                outErrorCode = SecureErrorCode.UNKNOWN_ERROR;
                outErrorMsg = UNKNOWN_ERROR_MSG;
                break;
        }

        // The extra message falls back to the mapped message when the input is empty. For example,
        // convert(-231004, "", "x") gives code -230004, the base64 message in both message fields,
        // extra code -231004 and additional info x.
        return new GSDKError(outErrorCode, outErrorMsg, inErrorCode, TextUtils.isEmpty(inErrorMsg) ? outErrorMsg : inErrorMsg, inAdditionalInfo);
    }

    /**
     * Shorthand that passes an empty additional-info string.
     */
    public static GSDKError convert(int inErrorCode, String inErrorMsg) {
        return convert(inErrorCode, inErrorMsg, "");
    }
}
