package com.bytedance.ttgame.core.applog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.ss.android.common.applog.TeaAgent;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the analytics context of the process and hands out the agent that adds the analytics
 * common parameters (ids, app, version, device) to a request or a report.
 */
public class BaseAppLogContextHolder {
    private static final BaseAppLogContextHolder INSTANCE = new BaseAppLogContextHolder();

    private final CommonParamsAgent agent = new CommonParamsAgent();
    /**
     * Fixed for the life of the process; a new process run gets a new id.
     */
    private final String sessionId = UUID.randomUUID().toString();

    private BaseAppLogContextHolder() {
    }

    public static BaseAppLogContextHolder getInstance() {
        return INSTANCE;
    }

    public CommonParamsAgent fetchTeaAgent() {
        return agent;
    }

    /**
     * The analytics session of this process run.
     */
    public String getSessionId() {
        return sessionId;
    }

    public static class CommonParamsAgent {

        /**
         * Adds the common parameters to params; a key params already has is only replaced with
         * isForce. Ids that are not known yet are left out.
         */
        public void putCommonParams(Map<String, ? super String> params, boolean isForce) {
            if (params == null) {
                return;
            }
            // The map is built anew on each call, so ids known only after device register appear
            // in later calls.
            for (Map.Entry<String, String> entry : commonParams().entrySet()) {
                // Null or empty values are skipped, so even with isForce a value already in params
                // is never blanked.
                if (entry.getValue() == null || entry.getValue().isEmpty()) {
                    continue;
                }
                if (isForce || !params.containsKey(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }

        private Map<String, String> commonParams() {
            Map<String, String> map = new LinkedHashMap<>();
            // May be null before device register; the skip above then leaves it out.
            map.put("device_id", TeaAgent.getServerDeviceId());
            map.put("install_id", TeaAgent.getInstallId());
            SdkCoreData data = SdkCoreData.getInstance();
            SdkConfig config = data.getSdkConfig();
            // Without a config, aid, app_name and channel are left out.
            if (config != null) {
                map.put("aid", config.appId);
                map.put("app_name", config.appName);
                map.put("channel", config.channel);
            }
            Context context = data.getAppContext();
            if (context != null) {
                try {
                    // Any failure only loses the three version keys; the device keys below are
                    // still added.
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    map.put("version_name", info.versionName);
                    map.put("version_code", String.valueOf(info.versionCode));
                    // Example: updateVersionCode 0 with package versionCode 120 gives "120";
                    // updateVersionCode 130 gives "130".
                    int update = config != null && config.updateVersionCode != 0
                            ? config.updateVersionCode : info.versionCode;
                    map.put("update_version_code", String.valueOf(update));
                } catch (Exception ignored) {
                    // The package always knows itself; nothing to add otherwise.
                }
            }
            map.put("device_platform", "android");
            map.put("os", "android");
            map.put("os_version", Build.VERSION.RELEASE);
            map.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            map.put("device_type", Build.MODEL);
            map.put("device_brand", Build.BRAND);
            map.put("language", Locale.getDefault().getLanguage());
            return map;
        }
    }
}
