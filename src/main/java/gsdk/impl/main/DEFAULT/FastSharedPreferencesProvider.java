/*
 * Returns a KevaSharedPreferences backed by the cache service when the fast settings switch is on.
 * It returns null when the caller passes enabled as false or when the switch is off.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.h;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import org.json.JSONObject;

import timber.log.Timber;

public class FastSharedPreferencesProvider implements h {
    private boolean fastSettingsEnabled = true;
    /**
     * Read from the cached "godzilla_crash_setting" object only when still null, so after the
     * first enabled call the switch stays fixed for this instance.
     */
    private volatile JSONObject cachedCrashSetting = null;

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean enabled) {
        if (!enabled) { // enabled 为 false 直接 return null
            return null;
        }

        if (cachedCrashSetting == null) {
            cachedCrashSetting = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonObject("godzilla_crash_setting");
            // Only switch.switch_thread_fast_settings is read, with true as the default:
            // {"switch":{"switch_thread_fast_settings":false}} turns fast preferences off, while a
            // missing "switch" leaves them on.
            if (cachedCrashSetting.has("switch")) {
                final JSONObject jsonObject = cachedCrashSetting.optJSONObject("switch");
                if (jsonObject != null && jsonObject.has("switch_thread_fast_settings")) {
                    fastSettingsEnabled = jsonObject.optBoolean("switch_thread_fast_settings", true);
                }
            }
        }

        if (fastSettingsEnabled) {
            Timber.tag("FastSharedPreferencesImpl").d("use fast sp for " + name);
            return new KevaSharedPreferences(name, ModuleManager.INSTANCE.getService(ICacheService.class));
        } else {
            Timber.tag("FastSharedPreferencesImpl").d("close fast settings");
            return null;
        }
    }
}
