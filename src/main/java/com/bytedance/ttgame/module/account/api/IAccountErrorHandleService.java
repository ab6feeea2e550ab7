/*
 * Declares a service that turns error situations into GSDKError values, with one nested factory
 * per category (client, network, cancel, shark, close and success) that callers obtain through the
 * matching getter. The two convert methods each map an int code plus a message straight to a
 * GSDKError.
 */
package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * 错误码转化
 */
public interface IAccountErrorHandleService extends IModuleApi {

    ClientError getClientError();

    NetworkError getNetworkError();

    CancelError getCancelError();

    SharkError getSharkError();

    CloseError getCloseError();

    Success getSuccess();


    GSDKError convertError(int errorCode,String error);

    GSDKError convertOSDKError(int errorCode,String error);


    interface ClientError {

        GSDKError createGSDKError(int errorCode, String errorMsg);

        GSDKError createGSDKError(String errorMsg);
    }

    interface NetworkError {

        GSDKError createGSDKError(Throwable error);

        GSDKError createGSDKError();

        /**
         * The network factory can also report the code and message for a Throwable separately,
         * without building a GSDKError.
         */
        int getNetworkErrorCode(Throwable error);

        String getNetworkErrorGMsg(Throwable error);
    }

    interface CancelError {

        GSDKError createGSDKError(String errorMsg);

        GSDKError createGSDKError(String errorMsg, String extData);
    }

    interface SharkError {

        GSDKError createGSDKError(int errorCode, String errorMsg);
    }

    interface CloseError {

        GSDKError createGSDKError();
    }

    interface Success {

        GSDKError createGSDKError();
    }
}
