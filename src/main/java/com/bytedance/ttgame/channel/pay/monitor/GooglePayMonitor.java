/*
 * Times one purchase for a product and order and reports the outcome to two monitor services,
 * using the BaseMonitor JSON helpers. beginMonitorGooglePay starts the timer and each outcome
 * method stops it. Status 0 marks success and is the only case that carries a duration; 2 marks
 * cancel and 1 marks failure. Only failures are also sent to the error event, with the error code
 * in both logType and extra.
 */
package com.bytedance.ttgame.channel.pay.monitor;

import android.os.SystemClock;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONObject;

public class GooglePayMonitor extends BaseMonitor {
    private static final String SERVICE_GOOGLE_PAY_STATUS_ALL = "gsdk_google_pay_status_all";
    private static final String SERVICE_GOOGLE_PAY_STATUS_ERROR = "gsdk_google_pay_status_error";

    /**
     * Start uptime in milliseconds; 0 means timing has not started.
     */
    private long mBeginGooglePayMills = 0;

    private String mProductId;
    private String mOrderId;

    public GooglePayMonitor(String productId, String orderId) {
        mProductId = productId;
        mOrderId = orderId;
    }

    public void beginMonitorGooglePay() {
        mBeginGooglePayMills = SystemClock.uptimeMillis();
    }

    /**
     * Elapsed uptime since begin, or 0 if begin was not called; the start is always reset to 0, so
     * a duration is not reported twice.
     */
    public long endMonitorGooglePay() {
        long duration = 0L;
        if (mBeginGooglePayMills > 0) {
            duration = SystemClock.uptimeMillis() - mBeginGooglePayMills;
        }
        mBeginGooglePayMills = 0;
        return duration;
    }

    public void monitorGooglePaySuccess() {
        long duration = endMonitorGooglePay();

        JSONObject logType = new JSONObject();
        add(logType, "status", 0L);

        JSONObject logValue = new JSONObject();
        add(logValue, "duration", duration);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "order_id", mOrderId);

        JSONObject finalExtra = generateFinalExtra(extra);
        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ALL, logType, logValue, finalExtra);
    }

    /**
     * Cancel is reported only under the all-status event, never the error event, and it carries no
     * duration.
     */
    public void monitorGooglePayCancel() {
        endMonitorGooglePay();

        JSONObject logType = new JSONObject();
        add(logType, "status", 2L);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "order_id", mOrderId);

        JSONObject finalExtra = generateFinalExtra(extra);
        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ALL, logType, null, finalExtra);
    }

    public void monitorGooglePayFail(int errorCode, String errorMsg) {
        endMonitorGooglePay();

        JSONObject logType = new JSONObject();
        add(logType, "status", 1L);
        add(logType, "error_code", errorCode);

        JSONObject extra = new JSONObject();
        add(extra, "product_id", mProductId);
        add(extra, "order_id", mOrderId);
        add(extra, "error_code", errorCode);
        add(extra, "error_msg", errorMsg);

        JSONObject finalExtra = generateFinalExtra(extra);
        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ALL, logType, null, finalExtra);
        sendMonitorEvent(SERVICE_GOOGLE_PAY_STATUS_ERROR, logType, null, finalExtra);
    }

    /**
     * Delivers the same four objects to both services; a null logValue is passed through as null.
     */
    private void sendMonitorEvent(String eventName, JSONObject logType, JSONObject logValue, JSONObject extra) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorEvent(eventName, logType, logValue, extra);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(eventName, logType, logValue, extra);
    }
}
