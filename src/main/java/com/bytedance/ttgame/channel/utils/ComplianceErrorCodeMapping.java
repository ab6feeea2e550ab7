/*
 * Maps compliance error codes and their channel details into one GSDKError.
 */
package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.account.ErrorConstants;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;

/**
 * 处理通道错误码到GameSdk的错误码的映射
 */
public class ComplianceErrorCodeMapping {

	/** 合规未登录错误码 */
	public static final int COMPLIANCE_NOT_LOGIN = -479800;

	/** 合规网络异常错误码 */
	public static final int COMPLIANCE_NETWORK_ERROR_CODE = -473001;

	/** 合规未登录错误 COOKIE 错误码 */
	public static final int COOKIE_ERROR_UNKNOWN = -475999;

	/**
	 * Three known compliance codes map to fixed SDK codes; any other errorCode falls back to
	 * mapping channelCode through ServerErrorCodeMapping. For example, errorCode -473001 gives
	 * ACCOUNT_NET_WORK_ERROR whatever channelCode is. errorCode itself is not stored in the
	 * result, while errorMsg, channelCode and channelMsg are.
	 */
	public static GSDKError convertErrorCode(int errorCode, String errorMsg, int channelCode, String channelMsg) {
		int gameSdkCode;
		switch (errorCode) {
			case COMPLIANCE_NETWORK_ERROR_CODE:
				gameSdkCode = ErrorConstants.ACCOUNT_NET_WORK_ERROR;
				break;
			case COMPLIANCE_NOT_LOGIN:
				gameSdkCode = ErrorConstants.NOT_LOGIN;
				break;
			case COOKIE_ERROR_UNKNOWN:
				gameSdkCode = ErrorConstants.GSDK_CLIENT_OTHER;
				break;
			default:
				gameSdkCode = ServerErrorCodeMapping.convertServerErrorCode(channelCode);
				break;
		}
		return new GSDKError(gameSdkCode, errorMsg, channelCode, channelMsg);
	}
}
