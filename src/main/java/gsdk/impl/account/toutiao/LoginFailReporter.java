package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the outcome of the panel's logins, binds and unbinds as monitor events: status 0 for
 * success with its duration, 1 for failure with its code, message and stage.
 */
public class LoginFailReporter {
    /**
     * The event names separate logins, binds and unbinds; every report of this class goes to one
     * of these three.
     */
    private static final String LOGIN = "gsdk_account_login_result";
    private static final String BIND = "gsdk_account_bind_result";
    private static final String UNBIND = "gsdk_account_unbind_result";

    /**
     * Sends nothing when the monitor service is missing. A null message or stage is sent as an
     * empty string. A userId of -1 stands for an unknown user.
     */
    private static void send(String event, int status, int code, String message, String stage, long userId,
                             String loginWay, long duration) {
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (monitor == null) {
            return;
        }
        JSONObject category = new JSONObject();
        JSONObject metric = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            category.put("status", status);
            category.put("error_code", code);
            // Failures pass -1, so their metric stays empty. A success with duration 0 still
            // records it.
            if (duration >= 0) {
                metric.put("duration", duration);
            }
            extra.put("error_msg", message == null ? "" : message);
            extra.put("stage", stage == null ? "" : stage);
            extra.put("user_id", userId);
            // A null login way falls back to the configured one, or to an empty string without the
            // config service.
            extra.put("login_way", loginWay != null ? loginWay : currentLoginWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        monitor.monitorEvent(event, category, metric, extra);
    }

    private static String currentLoginWay() {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        return config == null ? "" : config.getLoginWay();
    }

    public static void reportSuccess(long userId, String loginWay, long duration) {
        send(LOGIN, 0, 0, "", "", userId, loginWay, duration);
    }

    public static void reportFail(int code, String message, long userId, String loginWay, String stage) {
        send(LOGIN, 1, code, message, stage, userId, loginWay, -1);
    }

    public static void reportLoginDuration(long userId, long duration) {
        send(LOGIN, 0, 0, "", "", userId, null, duration);
    }

    public static void reportError(int code, String message, String stage) {
        send(LOGIN, 1, code, message, stage, -1, null, -1);
    }

    public static void reportLoginError(int code, String message, String stage) {
        reportError(code, message, stage);
    }

    public static void logLoginError(int code, String message, String stage) {
        reportError(code, message, stage);
    }

    /**
     * The status follows the code: 0 is a success and any other code a failure. codeText is not
     * sent.
     */
    public static void report(int code, String codeText, String message, String loginWay, String stage) {
        send(LOGIN, code == 0 ? 0 : 1, code, message, stage, -1, loginWay, -1);
    }

    public static void sendLoginFail(int code, String codeText, String message, String loginWay, String stage) {
        send(LOGIN, 1, code, message, stage, -1, loginWay, -1);
    }

    public static void sendPasswordLoginFail(int code, String codeText, String message, String stage) {
        send(LOGIN, 1, code, message, stage, -1, null, -1);
    }

    public static void sendCodeLoginFail(int code, String codeText, String message, String stage) {
        send(LOGIN, 1, code, message, stage, -1, null, -1);
    }

    public static void reportBindSuccess(long userId, String loginWay, boolean fromPanel, long duration) {
        // The stage reads "panel" for binds started from the panel, else it stays empty.
        send(BIND, 0, 0, "", fromPanel ? "panel" : "", userId, loginWay, duration);
    }

    public static void reportBindFail(int code, String message, String stage, long userId, String loginWay,
                                      boolean fromPanel) {
        send(BIND, 1, code, message, stage, userId, loginWay, -1);
    }

    public static void sendBindSuccess(long userId, String loginWay, long duration) {
        send(BIND, 0, 0, "", "", userId, loginWay, duration);
    }

    /**
     * extraCode travels in the stage field as text; 1001 becomes "1001".
     */
    public static void sendBindFail(int code, int extraCode, String message, String loginWay) {
        send(BIND, 1, code, message, String.valueOf(extraCode), -1, loginWay, -1);
    }

    public static void reportUnbindSuccess(long userId, String loginWay, long duration) {
        send(UNBIND, 0, 0, "", "", userId, loginWay, duration);
    }

    public static void reportUnbindFail(int code, String message, String stage, long userId, String loginWay) {
        send(UNBIND, 1, code, message, stage, userId, loginWay, -1);
    }
}
