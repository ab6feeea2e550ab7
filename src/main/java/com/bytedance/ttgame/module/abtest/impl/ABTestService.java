package com.bytedance.ttgame.module.abtest.impl;

import android.content.Context;

import com.bytedance.news.common.settings.api.d;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import gsdk.impl.main.DEFAULT.AbTestSettingsRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Keeps the registered experiments and the experiment values of the last settings request.
 */
public class ABTestService implements IABTestService {
    private static final String TAG = "gsdk_abtest_service";

    /**
     * Public so Proxy__ABTestService reports through the same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /** Default values of the registered experiments, by key. */
    private final Map<String, String> defaultValues = new ConcurrentHashMap<>();
    /** Server values by experiment key; empty until the settings request succeeds. */
    private volatile JSONObject settings = new JSONObject();

    /**
     * Requests the experiment values from the server in the background.
     */
    public void init(Context context) {
        // Runs off the calling thread, so values read right after init are still the registered
        // defaults.
        SchedulerService.getInstance().getExecutor(1).execute(this::updateSettings);
    }

    private void updateSettings() {
        d response = new AbTestSettingsRequest().request();
        // On any failure the previous values stay. Nothing here retries.
        if (response == null || !response.success || response.settingsData == null) {
            Timber.tag(TAG).w("abtest settings not updated");
            return;
        }
        // Replaced whole, not merged, so a key missing from the new answer falls back to its
        // default.
        settings = response.settingsData.appSettings;
        Timber.tag(TAG).i("abtest settings updated: %s", settings);
    }

    @Override
    public void registerExperiment(String key, String description, String owner, String defaultValue, boolean isBindUser) {
        // The four-argument overload has no report of its own; it is recorded under this
        // five-argument signature.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        // A null key or default is dropped silently; ConcurrentHashMap would throw on either.
        if (key != null && defaultValue != null) {
            defaultValues.put(key, defaultValue);
            Timber.tag(TAG).d("register experiment %s (owner %s, bind user %s): %s", key, owner, isBindUser, description);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
    }

    @Override
    public void registerExperiment(String key, String description, String owner, String defaultValue) {
        registerExperiment(key, description, owner, defaultValue, false);
    }

    @Override
    public String getExperimentValue(String key) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        String value = null;
        if (key != null) {
            // Read once so has, isNull and optString all see the same object, even if an update
            // swaps it in between.
            JSONObject current = settings;
            // A JSON null counts as no value, so the default applies. Any other value comes back
            // as text, e.g. true becomes "true".
            if (current.has(key) && !current.isNull(key)) {
                value = current.optString(key);
            } else {
                value = defaultValues.get(key);
            }
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        return value;
    }
}
