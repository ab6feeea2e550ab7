/*
 * Maps compliance error codes onto the SDK's client error constants and wraps the result in a
 * GSDKError.
 */
package com.bytedance.ttgame.channel;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.account.ErrorConstants;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;

public class ComplianceErrorCodeMapping {
    public final static int COMPLIANCE_NETWORK_ERROR_CODE = -473001;

    //错误码
    public final static int COMPLIANCE_NOT_LOGIN = -479800;
    public final static int COOKIE_ERROR_UNKNOWN = -475999;

    public static GSDKError convertErrorCode(int error_code, String msg, int subErrorCode, String subErrorMsg) {
        int code;
        // For example, an error_code of -479800 yields ErrorConstants.NOT_LOGIN, with msg kept.
        switch (error_code) {
            case COMPLIANCE_NOT_LOGIN:
                code = ErrorConstants.NOT_LOGIN;
                break;
            case COMPLIANCE_NETWORK_ERROR_CODE:
                code = ErrorConstants.ACCOUNT_NET_WORK_ERROR;
                break;
            case COOKIE_ERROR_UNKNOWN:
                code = ErrorConstants.GSDK_CLIENT_OTHER;
                break;
            // Any other top-level code is ignored, and the mapping is taken from subErrorCode
            // through ServerErrorCodeMapping instead.
            default:
                code = ServerErrorCodeMapping.convertServerErrorCode(subErrorCode);
        }
        // Only the code is converted; msg, subErrorCode and subErrorMsg pass through unchanged.
        return new GSDKError(code, msg, subErrorCode, subErrorMsg);
    }
}
