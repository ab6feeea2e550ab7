/*
 * Reports each age gate step as an analytics event through the main internal service's sendLog.
 * Each method builds a fresh JSONObject holding the login id and flags encoded as the strings "1"
 * and "0". The passed, in-cd and required reports also read a repeat count from the "tt_game"
 * shared preferences, using 0 when the key is absent. The methods share no state except logTag.
 * Any exception, including a null pointer from a service lookup that yields null, is caught and
 * handed to AgeGateLogger.logException, so a report never throws to its caller.
 */
package gsdk.impl.compliance.agegate;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONObject;

public class AgeGateEventLogger {

    /**
     * This tag is used for every debug line and exception line that this class writes.
     */
    private static String logTag = "AppLogTransfer";

    /**
     * The payload has status, ui_flag, repeat_cnt, window_type and login_id. For example,
     * status=true, uiFlag=false and windowType "dialog" give status "1", ui_flag "0" and
     * window_type "be_null".
     */
    public static void reportIsPassed(boolean status, boolean uiFlag, String windowType) {
        try {
            // The count is read again on every call rather than cached, so it reflects whatever
            // was last stored under ttgame_age_gate_repeat_cnt.
            int repeatCnt = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE).getInt("ttgame_age_gate_repeat_cnt",0);
            JSONObject logParam = new JSONObject();
            logParam.put("status",status ? "1" : "0");
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("repeat_cnt",repeatCnt);
            // The window type is recorded only when uiFlag is true; otherwise the literal
            // "be_null" takes its place.
            logParam.put("window_type",uiFlag ? windowType : "be_null");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // The debug line prints the raw windowType, even when the payload holds "be_null"
            // instead.
            AgeGateLogger.logDebug(logTag, "sendAgeGateIsPassed->  status: " + status + "repeatCnt" + repeatCnt + " ui_flag: " + uiFlag + " window_type: "+ windowType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_is_passed",logParam);
        } catch (Exception e) {
            // The message is empty, so the exception itself is the only detail logged.
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * This builds the same payload shape as reportIsPassed, re-reading the repeat count, and sends
     * it under age_gate_is_in_cd.
     */
    public static void reportIsInCd(boolean status, boolean uiFlag, String windowType) {
        try {
            int repeatCnt = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE).getInt("ttgame_age_gate_repeat_cnt",0);
            JSONObject logParam = new JSONObject();
            logParam.put("status",status ? "1" : "0");
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("repeat_cnt",repeatCnt);
            logParam.put("window_type",uiFlag ? windowType : "be_null");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            AgeGateLogger.logDebug(logTag, "sendAgeGateIsInCD->  status: " + status + "repeatCnt" + repeatCnt + " ui_flag: " + uiFlag + " window_type: "+ windowType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_is_in_cd",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * This payload has no status and no repeat count, so no shared preferences are read. Only
     * ui_flag, window_type and login_id are sent.
     */
    public static void reportEnterInfoPopShow(boolean uiFlag, String windowType) {
        try {
            JSONObject logParam = new JSONObject();
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("window_type",uiFlag ? windowType : "be_null");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            AgeGateLogger.logDebug(logTag, "sendAgeGateEnterInfoPopShow->  ui_flag: " + uiFlag + " window_type: "+ windowType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_enter_info_popup_show",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * The payload has the same three fields as reportEnterInfoPopShow and is sent under
     * age_gate_enter_info_confirm.
     */
    public static void reportEnterInfoConfirm(boolean uiFlag, String windowType) {
        try {
            JSONObject logParam = new JSONObject();
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("window_type", uiFlag ? windowType : "be_null");
            logParam.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            AgeGateLogger.logDebug(logTag, "sendAgeGateEnterInfoConfirm->  ui_flag: " + uiFlag + " window_type: "+ windowType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_enter_info_confirm",logParam);

        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * The payload has the full shape, with status and repeat_cnt, and is sent under
     * age_gate_is_required.
     */
    public static void reportIsRequired(boolean status, boolean uiFlag, String windowType) {
        try {
            int repeatCnt = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE).getInt("ttgame_age_gate_repeat_cnt",0);
            JSONObject logParam = new JSONObject();
            logParam.put("status",status ? "1" : "0");
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("repeat_cnt",repeatCnt);
            logParam.put("window_type",uiFlag ? windowType : "be_null");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            AgeGateLogger.logDebug(logTag, "sendAgeGateIsRequired->  status: " + status + "repeatCnt" + repeatCnt + " ui_flag: " + uiFlag + " window_type: "+ windowType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_is_required",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * The debug text names a "not satisfy dialog", but the event sent is
     * age_gate_not_required_show.
     */
    public static void reportNotRequiredShow(boolean uiFlag, String windowType) {
        try {
            JSONObject logParam = new JSONObject();
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("window_type",uiFlag ? windowType : "be_null");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            AgeGateLogger.logDebug(logTag, "sendAgeGateShowNotSatisfyDialog->  ui_flag: " + uiFlag + " window_type: "+ windowType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_not_required_show",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * The payload has ui_flag, window_type and login_id and is sent under
     * age_gate_not_required_quit.
     */
    public static void reportNotRequiredQuit(boolean uiFlag, String windowType) {
        try {
            JSONObject logParam = new JSONObject();
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("window_type",uiFlag ? windowType : "be_null");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            AgeGateLogger.logDebug(logTag, "sendAgeGateNotSatisfyDialogQuit->  ui_flag: " + uiFlag + " window_type: "+ windowType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_not_required_quit",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * Only ui_flag and login_id are sent. There is no window type and no debug line.
     */
    public static void reportJudgeAllAgeGate(boolean uiFlag) {
        try {
            JSONObject logParam = new JSONObject();
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_judge_age_gate_all",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * error_code is stored as a number. If errorMsg is null, org.json's put removes the error_msg
     * key instead of storing a null.
     */
    public static void reportJudgeFail(int errorCode, String errorMsg, boolean uiFlag){
        try {
            JSONObject logParam = new JSONObject();
            logParam.put("error_code",errorCode);
            logParam.put("error_msg",errorMsg);
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_judge_age_gate_fail",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }

    /**
     * The payload matches reportJudgeAllAgeGate and is sent under age_gate_judge_age_gate_success.
     */
    public static void reportJudgeSuccess(boolean uiFlag) {
        try {
            JSONObject logParam = new JSONObject();
            logParam.put("ui_flag", uiFlag ? "1" : "0");
            logParam.put("login_id",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_judge_age_gate_success",logParam);
        } catch (Exception e) {
            AgeGateLogger.logException(logTag,"",e);
        }
    }
}
