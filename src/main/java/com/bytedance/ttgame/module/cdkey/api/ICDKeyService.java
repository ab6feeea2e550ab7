package com.bytedance.ttgame.module.cdkey.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Exchanges a CD key, or a gift package of an activity, on the game server for the current role.
 */
public interface ICDKeyService extends IModuleApi {

    /**
     * Both calls return at once; the outcome comes later through the callback.
     */
    void cdkeyExchange(CDKeyInfo cdKeyInfo, CDKeyExchangeCallback callback);

    void gmGiftExchange(GMUserInfo gmUserInfo, ExchangeCallback callback);

    interface CDKeyExchangeCallback {
        void onSuccess(CDkeyExchangeResult result);

        /**
         * error holds the server's code, or -1 when no answer came.
         */
        void onFail(GSDKError error);
    }

    interface ExchangeCallback {
        void onSuccess(GMGiftExchangeResult.DataBean dataBean);

        /**
         * code is the server's code, or -1 when the request itself failed.
         */
        void onFailed(int code, String error);
    }
}
