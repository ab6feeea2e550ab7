/*
 * Bridges payment requests from React Native to the pay service registered in ModuleManager.
 * convertToPayInfo builds a RocketPayInfo from the bridge's parameter map, pay hands it to the
 * service, and convertResult turns the RocketPayResult back into a map for the JavaScript side.
 * canPay reports whether the service exists.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;

public class PayUtils {

    private static IPayService getPayService() {
        return ModuleManager.INSTANCE.getService(IPayService.class);
    }

    public static void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        // The service is looked up twice. Without one, the callback is never called, so a caller
        // waiting on it gets no answer.
        if (getPayService() != null) {
            getPayService().pay(activity, payInfo, callback);
        }
    }

    public static boolean canPay() {
        return getPayService() != null;
    }

    public static RocketPayInfo convertToPayInfo(HashMap params) {
        if (params == null) {
            return null;
        }
        RocketPayInfo payInfo = new RocketPayInfo();

        payInfo.setSdkOpenId(RNSafeMapUtils.getString(params, "sdkOpenId"));
        payInfo.setProductId(RNSafeMapUtils.getString(params, "productId"));
        payInfo.setServerId(RNSafeMapUtils.getString(params, "serverId"));
        payInfo.setRoleId(RNSafeMapUtils.getString(params, "roleId"));
        payInfo.setCurrency(RNSafeMapUtils.getString(params, "currency"));
        payInfo.setRoleName(RNSafeMapUtils.getString(params, "roleName"));
        payInfo.setRoleLevel(RNSafeMapUtils.getString(params, "roleLevel"));
        // Numbers arrive from the bridge as doubles and the int cast truncates: 3.0 gives 3, and
        // 2.9 gives 2.
        payInfo.setRoleVipLevel((int) RNSafeMapUtils.getDouble(params, "roleVipLevel"));
        payInfo.setExtraInfo(RNSafeMapUtils.getString(params, "extraInfo"));
        payInfo.setActivity(RNSafeMapUtils.getString(params, "activity"));
        // Read from the key goodsType and stored through setGoodType, with the same truncating
        // cast.
        payInfo.setGoodType((int) RNSafeMapUtils.getDouble(params, "goodsType"));
        return payInfo;
    }

    /**
     * Returns a plain map with sdkCode, sdkMessage, gameOrderId and gameProductId, plus a nested
     * WritableMap under payResult. That map holds code and message and, when the result carries a
     * gsdkError, its extra fields. A missing error is reported with code -999999 and a fixed
     * message. A missing result also sets sdkCode to -999999 and leaves out the order and product
     * ids.
     */
    public static HashMap convertResult(RocketPayResult payResult) {
        HashMap result = new HashMap();
        WritableMap resultMap = Arguments.createMap();
        if (payResult != null) {
            if (payResult.gsdkError != null) {
                result.put("sdkCode", payResult.gsdkError.getExtraErrorCode());
                result.put("sdkMessage", payResult.gsdkError.getExtraErrorMessage());
            }
            result.put("gameOrderId", payResult.getGameOrderId());
            result.put("gameProductId", payResult.getGameProductId());
            if (payResult.gsdkError != null) {
                resultMap.putInt("code", payResult.gsdkError.getCode());
                resultMap.putString("message", payResult.gsdkError.getMessage());
                resultMap.putInt("extraErrorCode", payResult.gsdkError.getExtraErrorCode());
                resultMap.putString("extraErrorMessage", payResult.gsdkError.getExtraErrorMessage());
                resultMap.putString("additionalInfo", payResult.gsdkError.getAdditionalInfo());
            } else {
                resultMap.putInt("code", -999999);
                resultMap.putString("message", "支付返回结果为空");
            }
        } else {
            result.put("sdkCode", -999999);
            resultMap.putInt("code", -999999);
            resultMap.putString("message", "支付返回结果为空");
        }
        result.put("payResult", resultMap);
        return result;
    }
}
