/*
 * Times one create-order request and reports its outcome to two monitor services. Call
 * beginMonitorCreateOrder when the request starts, then one of monitorCreateOrderSuccess or
 * monitorCreateOrderFail, both of which stop the timer. Success goes only to the all-status event,
 * with status 0 and a duration. Failure goes to both the all-status and the error event, with
 * status 1 and the error code. The product id and SDK open id given to the constructor travel in
 * every event's extra.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderMonitor {
    private static final String SERVICE_CREATE_ORDER_STATUS_ALL = "gsdk_union_create_order_status_all";
    private static final String SERVICE_CREATE_ORDER_STATUS_ERROR = "gsdk_union_create_order_status_error";

    /**
     * Uptime at which timing began; 0 means no timing is running, so the end call reports a
     * duration of 0.
     */
    private long mBeginCreateOrderMills = 0;

    private String mProductId;
    private String mSdkOpenId;

    public CreateOrderMonitor(String productId, String sdkOpenId) {
        mProductId = productId;
        mSdkOpenId = sdkOpenId;
    }

    public void beginMonitorCreateOrder() {
        mBeginCreateOrderMills = SystemClock.uptimeMillis();
    }

    /**
     * Returns the elapsed uptime in milliseconds and clears the start, so a second call without a
     * new begin returns 0; for example, begin at 1000 and end at 1350 gives 350.
     */
    public long endMonitorCreateOrder() {
        long duration = 0L;
        if (mBeginCreateOrderMills > 0) {
            duration = SystemClock.uptimeMillis() - mBeginCreateOrderMills;
        }
        mBeginCreateOrderMills = 0;
        return duration;
    }

    public void monitorCreateOrderSuccess() {
        long duration = endMonitorCreateOrder();

        JSONObject logType = new JSONObject();
        add(logType, "status", 0);

        JSONObject logValue = new JSONObject();
        add(logValue, "duration", duration);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "sdk_open_id", mSdkOpenId);

        JSONObject finalExtra = generateFinalExtra(extra);
        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL, logType, logValue, finalExtra);
    }

    /**
     * The duration is discarded and no logValue is sent; the same logType and extra objects go to
     * both event names.
     */
    public void monitorCreateOrderFail(int errorCode, String errorMsg) {
        endMonitorCreateOrder();

        JSONObject logType = new JSONObject();
        add(logType, "status", 1);
        add(logType, "error_code", errorCode);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "sdk_open_id", mSdkOpenId);
        add(extra, "error_code", errorCode);
        add(extra, "error_msg", errorMsg);

        JSONObject finalExtra = generateFinalExtra(extra);
        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ALL, logType, null, finalExtra);
        sendMonitorEvent(SERVICE_CREATE_ORDER_STATUS_ERROR, logType, null, finalExtra);
    }

    /**
     * Each event is sent to both the core internal service and the SDK monitor log service, which
     * are looked up from ModuleManager on every call.
     */
    private void sendMonitorEvent(String eventName, JSONObject logType, JSONObject logValue, JSONObject extra) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorEvent(eventName, logType, logValue, extra);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(eventName, logType, logValue, extra);
    }

    public static void add(JSONObject jsonObject, String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void add(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject generateFinalExtra(JSONObject extra) {
        JSONObject finalExtra = new JSONObject();
        if (extra != null) {
            try {
                finalExtra.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return finalExtra;
    }
}
