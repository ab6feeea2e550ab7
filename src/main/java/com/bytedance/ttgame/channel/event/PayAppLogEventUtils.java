/*
 * Builds analytics events for the payment flow and for anti-addiction prompts, and passes each one
 * to the main internal service's sendLog. The three purchase events start from one base object
 * made by payReportCommonParams. Success and failure first add duration to the caller's extra map,
 * plus a growth_deepevent flag on the CN flavor. They then copy that map over the base with
 * mergeSendData.
 */
package com.bytedance.ttgame.channel.event;

import com.bytedance.ttgame.channel.pay.Constant;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAppLogEventUtils {

    /**
     * 发起支付时发送埋点，每次调用支付接口都要发送
     */
    public static void sendPayStart(RocketPayInfo payInfo) {
        // Only the start event asks the service to update custom headers before logging; the
        // success and failure paths do not make this call.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        JSONObject data = payReportCommonParams(payInfo);
        // On the CN flavor the start event carries growth_deepevent = 1, written straight into the
        // JSON because this method takes no extra map.
        if (FlavorUtilKt.isCnFlavor()) {
            try {
                data.put(Constant.GROWTH_DEEPEVENT, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(Constant.START_PURCHASE, data);
    }

    /**
     * 支付成功时发送埋点，每次支付成功都要发送
     */
    public static void sendPaySuccess(RocketPayInfo payInfo, HashMap<String, Object> extra) {
        // extra is changed in place, so the caller's map still holds growth_deepevent and duration
        // after the call; with a null extra neither field is sent.
        if (extra != null && FlavorUtilKt.isCnFlavor()) {
            extra.put(Constant.GROWTH_DEEPEVENT, 1);
        }

        if (extra != null) {
            extra.put(Constant.DURATION, payInfo.getDuration());
        }

        // Keys from extra are written after the common fields, so an extra entry with the same
        // key, such as role_id, replaces the common value.
        JSONObject data = mergeSendData(payReportCommonParams(payInfo), extra);

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(Constant.PURCHASE_SUCCESS, data);
    }

    /**
     * 支付失败时发送埋点，每次支付失败都要发送
     */
    public static void sendPayFailed(RocketPayInfo payInfo, HashMap<String, Object> extra) {
        // Same preparation as sendPaySuccess; only the event name passed to sendLog differs.
        if (extra != null && FlavorUtilKt.isCnFlavor()) {
            extra.put(Constant.GROWTH_DEEPEVENT, 1);
        }

        if (extra != null) {
            extra.put(Constant.DURATION, payInfo.getDuration());
        }
        JSONObject data = mergeSendData(payReportCommonParams(payInfo), extra);
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(Constant.PURCHASE_FAIL, data);
    }

    /**
     * Builds the base fields shared by the three purchase events. Channel product id and pay type
     * are empty strings, and the VIP level is sent as text, so level 3 becomes "3". If a put
     * throws, the fields set so far are kept and the partial object is returned.
     */
    private static JSONObject payReportCommonParams(RocketPayInfo payInfo) {
        JSONObject data = new JSONObject();
        try {
            data.put(Constant.ROLE_ID, payInfo.getRoleId());
            data.put(Constant.PAY_CURRENCY, Constant.CURRENCY_RMB);//固定是rmb
            data.put(Constant.GAME_PRODUCT_ID, payInfo.getProductId());
            data.put(Constant.CHANNEL_PRODUCT_ID, "");
            data.put(Constant.PAY_TYPE, "");
            data.put(Constant.VIP_LEVEL, String.valueOf(payInfo.getRoleVipLevel()));
            data.put(Constant.SERVER_ID, payInfo.getServerId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Copies every extra entry onto data and returns that same object; a null extra returns data
     * unchanged. If a put throws, the result becomes null, and the caller passes that null to
     * sendLog.
     */
    private static JSONObject mergeSendData(JSONObject data, HashMap<String, Object> extra) {
        try {
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    data.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }


    public static void sendAntiAddictionAlert(final int type, boolean uiFlag, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            // type is sent as a string, so 2 becomes "2", while ui_flag is sent as the number 1 or
            // 0.
            jsonObject.put(Constant.TYPE, String.valueOf(type));
            jsonObject.put(Constant.UI_FLAG, uiFlag ? 1 : 0);
            jsonObject.put(Constant.CONTENT, content);
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).
                sendLog(Constant.ANTI_ADDICTION_ALERT, jsonObject);
    }

    public static void sendAntiAddictionKnownClick(final int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the type is reported for this click, as a string like the alert's type.
            jsonObject.put(Constant.TYPE, String.valueOf(type));
        } catch (JSONException e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).
                sendLog(Constant.ANTI_ADDICTION_KNOWN_CLICK, jsonObject);
    }
}
