package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.call.h;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

/**
 * Turns the errors of the passport and of the account server into GSDKErrors and error
 * responses of the toutiao account module.
 */
public interface ITTAccountErrorHandleService extends IModuleApi {

    GSDKError convertError(UserInfoResponse response);

    GSDKError convertPassportError(b baseApiResponse);

    GSDKError convertPassportError(h userApiResponse);

    /**
     * message is shown when the passport's own message does not apply.
     */
    GSDKError convertPassportError(h userApiResponse, String message);

    GSDKError convertPassportError(d authorizeErrorResponse);

    GSDKError convertPassportError(TTSwitchAccountResponse response);

    /**
     * The same conversions, wrapped in a UserInfoResponse for flows that answer with one instead
     * of a GSDKError.
     */
    UserInfoResponse convertPassportErrorToUserInfoResponse(b baseApiResponse);

    UserInfoResponse convertPassportErrorToUserInfoResponse(h userApiResponse);

    UserInfoResponse convertPassportErrorToUserInfoResponse(d authorizeErrorResponse);

    /**
     * For answers of the account server, as against the passport ones above.
     */
    GSDKError convertServerError(BaseResponse response);

    GSDKError convertServerError(LogoutDeviceResponse response);

    /**
     * These factories build error responses for failures that have no server answer to convert.
     */
    ClientError getClientError();

    CloseError getCloseError();

    NetworkError getNetworkError();

    boolean isCustomPassportError(int code);

    boolean isNumeric(String value);

    /**
     * A failure on this device.
     */
    interface ClientError {
        UserInfoResponse createUserInfoResponse(String errorMsg);
    }

    /**
     * A flow the user closed or cancelled.
     */
    interface CloseError {
        UserInfoResponse createUserInfoResponse();
    }

    /**
     * A request that did not reach the server or got no answer.
     */
    interface NetworkError {
        UserInfoResponse createUserInfoResponse();

        /**
         * requestUrl names the request that failed; cause is the error it raised.
         */
        UserInfoResponse createUserInfoResponse(Throwable cause, String requestUrl);

        UserInfoResponse createUserInfoResponse(String errorMsg, Throwable cause, String requestUrl);
    }
}
