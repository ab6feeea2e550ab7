/*
 * Builds JSON payloads from AppsFlyer conversion results and sends them through the main internal
 * service's sendLog. Success data goes out as "af_info" and carries the AppsFlyer UID, the
 * campaign and a media source. Failures go out as "af_info_fail" with the raw error text and a
 * code parsed from it. Both send methods catch every Throwable and pass its message to the shared
 * logger, so failures inside the try are not rethrown. A separate helper reads the device
 * ANDROID_ID.
 */
package gsdk.impl.adattribution.appsflyer;

import android.content.Context;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.IGLogService;

import java.util.Map;

import org.json.JSONObject;

/**
 * "@desc": 上报AppsFlyer相关事件
 */
public class AppsFlyerReporter {
    /**
     * Fetched once when the class loads and shared by both send methods' catch blocks.
     */
    public static IGLogService logger = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * 上报af_info
     */
    public static void sendAttributionInfo(Context context, Map<String, Object> conversionData) {
        try {
            // String.valueOf turns a missing key into the text "null", so trim() below cannot
            // throw. Only "Organic", after trimming, selects the organic branch.
            String afStatus = String.valueOf(conversionData.get("af_status"));
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("appsflyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            // A missing campaign becomes an empty string, because org.json's put with a null value
            // removes the key instead of storing it.
            jsonObject.put("campaign",conversionData.get("campaign") == null ? "" : conversionData.get("campaign"));
            if(afStatus.trim().equals("Organic")){
                jsonObject.put("media_source", "organic");
            } else {
                // If the map has no media_source, put receives null and the key is left out of the
                // payload.
                jsonObject.put("media_source", conversionData.get("media_source"));
            }

            // A null service makes the next line throw, and the catch below logs the exception.
            IMainInternalService internalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            internalService.sendLog("af_info", jsonObject);

        } catch (Throwable e) {
            logger.e("gsdk_appsflyer_service", e.getMessage());
        }
    }

    /**
     * 上报af_info_fail
     */
    public static void sendAttributionFailure(Context context, String error) {
        error.split(":");
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("appsflyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
            jsonObject.put("error_code", parseErrorCode(error));
            jsonObject.put("error_msg", error);
            IMainInternalService internalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
            internalService.sendLog("af_info_fail", jsonObject);

        } catch (Throwable e) {
            logger.e("gsdk_appsflyer_service", e.getMessage());
        }
    }

    /**
     * Splits on ':' and accepts exactly two parts whose trimmed second part is all digits. For
     * example, "network: 404" gives 404, while "timeout" or "a:b:3" gives -1.
     */
    public static int parseErrorCode(String error) {
        String[] errors = error.split(":");
        if (errors.length == 2 && isAllDigits(errors[1].trim())) {
            return Integer.parseInt(errors[1].trim());
        }
        return -1;
    }

    /**
     * Uses Character.isDigit on each char and returns true for an empty string, since the loop
     * body never runs.
     */
    private static boolean isAllDigits(String str) {
        for (int i=0;i<str.length();i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null after printing the stack trace if the resolver lookup throws.
     */
    public static String getAndroidId(Context context) {
        try{
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
