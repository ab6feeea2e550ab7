/*
 * Sends cookie modify and query events through sendLog, in three kinds per operation: all, fail
 * and success. Only the fail events carry error_code and error_msg; the others send an empty JSON
 * object. sendLog is not wrapped in a try, and Objects.requireNonNull throws a
 * NullPointerException to the caller whenever the service lookup returns null.
 */
package gsdk.impl.compliance.cookie;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieEventLogger {

    /**
     * These names are public and not final, so reassigning one changes the event name that every
     * later call sends.
     */
    public static String modifyAllEvent = "cookie_modify_status_all";
    public static String modifyFailEvent = "cookie_modify_status_fail";
    public static String modifySuccessEvent = "cookie_modify_status_success";
    public static String queryAllEvent = "cookie_query_status_all";
    public static String queryFailEvent = "cookie_query_status_fail";
    public static String querySuccessEvent = "cookie_query_status_success";

    /**
     * The same two payload keys are shared by both fail reports.
     */
    public static String errorCodeKey = "error_code";
    public static String errorMsgKey = "error_msg";


    /**
     * The event carries an empty payload.
     */
    public static void reportModifyAll() {
        JSONObject logParam = new JSONObject();
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog(modifyAllEvent, logParam);
    }

    /**
     * A JSONException from either put is swallowed. The event is still sent, possibly without the
     * remaining fields.
     */
    public static void reportModifyFail(int errorCode, String errorMsg) {
        JSONObject logParam = new JSONObject();
        try {
            logParam.put(errorCodeKey, errorCode);
            logParam.put(errorMsgKey, errorMsg);
        } catch (JSONException ignore) {}
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog(modifyFailEvent, logParam);
    }

    public static void reportModifySuccess() {
        JSONObject logParam = new JSONObject();
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog(modifySuccessEvent, logParam);
    }

    public static void reportQueryAll() {
        JSONObject logParam = new JSONObject();
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog(queryAllEvent, logParam);
    }

    /**
     * This mirrors reportModifyFail and sends under queryFailEvent.
     */
    public static void reportQueryFail(int errorCode, String errorMsg) {
        JSONObject logParam = new JSONObject();
        try {
            logParam.put(errorCodeKey, errorCode);
            logParam.put(errorMsgKey, errorMsg);
        } catch (JSONException ignore) {
        }
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog(queryFailEvent, logParam);
    }

    public static void reportQuerySuccess() {
        JSONObject logParam = new JSONObject();
        Objects.requireNonNull(ModuleManager.INSTANCE.getService(IMainInternalService.class)).sendLog(querySuccessEvent, logParam);
    }
}
