/*
 * Module contract for a cloud-game environment: initialisation with a secure key and token, two
 * login variants, payment, configuration lookup and string messaging. Only isCloudRuntime and
 * getCloudGameClientType return values. Login, pay and config results arrive through the callbacks
 * passed to those calls. sendCloudGameMessage takes no callback, so within this interface send
 * results can come back only through the listener set with setCloudGameMessageListener.
 */
package com.bytedance.ttgame.module.cloudgame.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONObject;

public interface ICloudGameService extends IModuleApi {

    void init(Context context, String secureKey, String secureToken);

    void cloudGamePay(Activity activity, JSONObject params, IInnerPayListener payCallback);

    void getCloudGameConfigInfo(ICloudGameConfigListener callback);
    
    void cloudGameLoginV2(Activity activity, final IAccountCallback<UserInfoResult> accountCallback);

    void cloudGameLogin(Activity activity, final IAccountCallback<UserInfoResult> accountCallback);

    void setCloudGameMessageListener(ICloudGameMessageListener callback);

    boolean isCloudRuntime();

    String getCloudGameClientType();

    void sendCloudGameMessage(String message);
}
