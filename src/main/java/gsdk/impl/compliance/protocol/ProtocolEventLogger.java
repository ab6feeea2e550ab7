/*
 * Sends protocol and consent analytics events through sendLog. Card events carry only the card
 * type, and agreement events carry a client code read through SpUtil. The update, popup and
 * consent events carry the login id and integer fields. The card methods catch every Exception.
 * The rest catch only JSONException, so a runtime error such as a null service lookup reaches the
 * caller.
 */
package gsdk.impl.compliance.protocol;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolEventLogger {

    /**
     * The card type is stored as given; with a null type, org.json's put removes the card key.
     */
    public static void reportCardClose(String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card", type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_close_click", jsonObject);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This has the same payload as reportCardClose and is sent under card_back_click.
     */
    public static void reportCardBack(String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("card", type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_back_click", jsonObject);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The client code is read from policy_client_code and defaults to an empty string when nothing
     * is stored.
     */
    public static void reportAgreementShow(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_code", SpUtil.getSharedPreferences("policy_client_code",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ""));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_show", jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This has the same client code payload as reportAgreementShow and is sent under
     * agreement_success.
     */
    public static void reportAgreementSuccess(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_code", SpUtil.getSharedPreferences("policy_client_code",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ""));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * ui_flag and result are sent exactly as the caller's integers, with no conversion.
     */
    public static void reportUpdateProtocolResult(int uiFlag, int result){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ui_flag", uiFlag);
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("result", result);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("update_protocol_request_result", jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * ui_flag is always 1 here, because the event records a shown popup.
     */
    public static void reportPopProtocolShow(int popupId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", 1);
            jsonObject.put("popup_id", popupId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pop_protocol_show", jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This is sent under pop_protocol with the popup and the button that was pressed; ui_flag is
     * fixed at 1.
     */
    public static void reportPopProtocolClick(int popupId, int buttonId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("ui_flag", 1);
            jsonObject.put("popup_id", popupId);
            jsonObject.put("button_id", buttonId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pop_protocol", jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public static void reportConsentStatus(boolean status){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // The status is sent as the integer 1 or 0, unlike the string flags in the age gate
            // events.
            jsonObject.put("status", status ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("consent_status", jsonObject);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
