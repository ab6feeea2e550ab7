package gsdk.impl.account.toutiao;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;

/**
 * Keeps the login panel's choices (such as the protocol checkbox) in a named preferences file,
 * so that later screens and logins read what the user chose.
 */
public class LoginEventReporter {
    /**
     * Only the application context is kept, so this static field holds no activity.
     */
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    private static Context context() {
        // Before init, the module manager's app context is used; with neither, reads return the
        // default and writes are skipped.
        return appContext != null ? appContext : ModuleManager.INSTANCE.getAppContext();
    }

    public static String getString(String file, String key, String defaultValue) {
        Context context = context();
        if (context == null) {
            return defaultValue;
        }
        // Read as stored: the licence update guide keeps the protocol checkbox as a boolean.
        Object value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().get(key);
        // Any stored type comes back as text: a boolean true becomes "true".
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public static void putString(String file, String key, String value) {
        Context context = context();
        if (context != null) {
            // apply writes to disk later, but a read right after it already sees the new value.
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
        // The panel's agreement is to the terms as configured now: a newer version is an update.
        if ("key_cb_agree_protocol".equals(key) && "true".equals(value)) {
            ModuleManager.INSTANCE.getService(IProtocolService.class).setUserHasAgreedProtocolsUpdate();
        }
    }
}
