package com.bytedance.ttgame.core.cache;

import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps CacheService: every ICacheService call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__CacheService implements ICacheService {
    /**
     * Created together with the wrapper, so each Proxy__CacheService has its own CacheService. The
     * monitor used for reporting is that instance's moduleApiMonitor field.
     */
    private CacheService proxy = new CacheService();

    /**
     * The wrapped instance; calls on it are not reported by this wrapper.
     */
    public ICacheService getProxy() {
        return proxy;
    }

    /**
     * Every method below follows one pattern: report entry, call the wrapped method with the same
     * arguments, report exit, then return the result unchanged. No locking is added, so reports
     * from concurrent calls on different threads may interleave.
     */
    @Override
    public JSONObject optJsonObject(String key) {
        // The six arguments are the module tag, interface name, implementing class, method name,
        // parameter type names and return type name. Exit repeats them exactly so the two reports
        // can be matched.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", new String[]{"java.lang.String"}, "org.json.JSONObject");
        // If this call throws, the exception propagates and onProxyApiExit is not called, so that
        // entry report is left without a matching exit.
        JSONObject result = proxy.optJsonObject(key);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonObject", new String[]{"java.lang.String"}, "org.json.JSONObject");
        // The result is returned as the wrapped call gave it, null included. The wrapper neither
        // checks nor converts it.
        return result;
    }

    @Override
    public JSONArray optJsonArray(String key) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", new String[]{"java.lang.String"}, "org.json.JSONArray");
        JSONArray result = proxy.optJsonArray(key);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optJsonArray", new String[]{"java.lang.String"}, "org.json.JSONArray");
        return result;
    }

    @Override
    public String optString(String key) {
        // This is the one-argument optString. Its parameter array has one entry, and that alone
        // tells its reports apart from the two-argument form below, since the method name is the
        // same.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[]{"java.lang.String"}, "java.lang.String");
        String result = proxy.optString(key);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[]{"java.lang.String"}, "java.lang.String");
        return result;
    }

    @Override
    public String optString(String key, String defaultValue) {
        // Two parameter type names here separate this optString overload from the one-argument
        // form in the monitor's reports.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[]{"java.lang.String","java.lang.String"}, "java.lang.String");
        String result = proxy.optString(key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optString", new String[]{"java.lang.String","java.lang.String"}, "java.lang.String");
        return result;
    }

    @Override
    public boolean optBoolean(String key, boolean defaultValue) {
        // Primitive parameter and return types are reported by their Java keywords, such as
        // boolean or int, not by wrapper class names.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", new String[]{"java.lang.String","boolean"}, "boolean");
        boolean result = proxy.optBoolean(key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optBoolean", new String[]{"java.lang.String","boolean"}, "boolean");
        return result;
    }

    @Override
    public int optInt(String key, int defaultValue) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", new String[]{"java.lang.String","int"}, "int");
        int result = proxy.optInt(key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optInt", new String[]{"java.lang.String","int"}, "int");
        return result;
    }

    @Override
    public double optDouble(String key, double defaultValue) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", new String[]{"java.lang.String","double"}, "double");
        double result = proxy.optDouble(key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "optDouble", new String[]{"java.lang.String","double"}, "double");
        return result;
    }

    @Override
    public boolean contains(String key) {
        // This contains takes only a key and is reported with one parameter type. The two-argument
        // contains further down checks a key within a named repo.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String"}, "boolean");
        boolean result = proxy.contains(key);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String"}, "boolean");
        return result;
    }

    @Override
    public void addRemoteUpdateListener(String key, IRemoteConfigListener listener) {
        // Void methods report the return type as void and have no result to hold. Exit is still
        // reported only after the call returns normally.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener"}, "void");
        proxy.addRemoteUpdateListener(key, listener);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener"}, "void");
    }

    @Override
    public void addRemoteUpdateListener(String key, IRemoteConfigListener listener, boolean notifyNow) {
        // The notifyNow overload adds boolean to the parameter type list, which is the only thing
        // separating its reports from the two-argument form.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener","boolean"}, "void");
        proxy.addRemoteUpdateListener(key, listener, notifyNow);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "addRemoteUpdateListener", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener","boolean"}, "void");
    }

    @Override
    public void putString(String repo, String key, String value) {
        // From here on the methods take a repo name first. The wrapper passes repo, key and value
        // through unchanged and validates none of them.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
        proxy.putString(repo, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putString", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public String getString(String repo, String key, String defaultValue) {
        // defaultValue is forwarded as given. Whether it comes back for a missing key is decided
        // by CacheService, not by this wrapper.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "java.lang.String");
        String result = proxy.getString(repo, key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getString", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "java.lang.String");
        return result;
    }

    @Override
    public void putBoolean(String repo, String key, boolean value) {
        // Each put method has a get counterpart with the same repo and key parameters. The wrapper
        // reports them as separate calls and keeps no state between them.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", new String[]{"java.lang.String","java.lang.String","boolean"}, "void");
        proxy.putBoolean(repo, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putBoolean", new String[]{"java.lang.String","java.lang.String","boolean"}, "void");
    }

    @Override
    public boolean getBoolean(String repo, String key, boolean defaultValue) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", new String[]{"java.lang.String","java.lang.String","boolean"}, "boolean");
        boolean result = proxy.getBoolean(repo, key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getBoolean", new String[]{"java.lang.String","java.lang.String","boolean"}, "boolean");
        return result;
    }

    @Override
    public void putInt(String repo, String key, int value) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", new String[]{"java.lang.String","java.lang.String","int"}, "void");
        proxy.putInt(repo, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putInt", new String[]{"java.lang.String","java.lang.String","int"}, "void");
    }

    @Override
    public int getInt(String repo, String key, int defaultValue) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", new String[]{"java.lang.String","java.lang.String","int"}, "int");
        int result = proxy.getInt(repo, key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getInt", new String[]{"java.lang.String","java.lang.String","int"}, "int");
        return result;
    }

    @Override
    public void putLong(String repo, String key, long value) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", new String[]{"java.lang.String","java.lang.String","long"}, "void");
        proxy.putLong(repo, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putLong", new String[]{"java.lang.String","java.lang.String","long"}, "void");
    }

    @Override
    public long getLong(String repo, String key, long defaultValue) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", new String[]{"java.lang.String","java.lang.String","long"}, "long");
        long result = proxy.getLong(repo, key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getLong", new String[]{"java.lang.String","java.lang.String","long"}, "long");
        return result;
    }

    @Override
    public void putFloat(String repo, String key, float value) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", new String[]{"java.lang.String","java.lang.String","float"}, "void");
        proxy.putFloat(repo, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putFloat", new String[]{"java.lang.String","java.lang.String","float"}, "void");
    }

    @Override
    public float getFloat(String repo, String key, float defaultValue) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", new String[]{"java.lang.String","java.lang.String","float"}, "float");
        float result = proxy.getFloat(repo, key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getFloat", new String[]{"java.lang.String","java.lang.String","float"}, "float");
        return result;
    }

    @Override
    public void putStringSet(String repo, String key, Set<String> value) {
        // Generic type arguments are not part of the reported names: Set<String> appears as
        // java.util.Set, both for this parameter and for the return type of getStringSet.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", new String[]{"java.lang.String","java.lang.String","java.util.Set"}, "void");
        proxy.putStringSet(repo, key, value);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "putStringSet", new String[]{"java.lang.String","java.lang.String","java.util.Set"}, "void");
    }

    @Override
    public Set<String> getStringSet(String repo, String key, Set<String> defaultValue) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", new String[]{"java.lang.String","java.lang.String","java.util.Set"}, "java.util.Set");
        // The returned set is handed back as is. The wrapper makes no copy of it or of
        // defaultValue.
        Set<String> result = proxy.getStringSet(repo, key, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getStringSet", new String[]{"java.lang.String","java.lang.String","java.util.Set"}, "java.util.Set");
        return result;
    }

    @Override
    public boolean contains(String repo, String key) {
        // This is the two-argument contains. Its two String parameter names separate it from
        // contains(key) in the reports.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String","java.lang.String"}, "boolean");
        boolean result = proxy.contains(repo, key);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "contains", new String[]{"java.lang.String","java.lang.String"}, "boolean");
        return result;
    }

    @Override
    public void remove(String repo, String key) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", new String[]{"java.lang.String","java.lang.String"}, "void");
        proxy.remove(repo, key);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "remove", new String[]{"java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void clear(String repo) {
        // clear is reported with a single String parameter, the repo name, the same shape as the
        // one-key methods above. Only the method name tells them apart.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", new String[]{"java.lang.String"}, "void");
        proxy.clear(repo);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "clear", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public Map<String, ?> getAll(String repo) {
        // The wildcard in Map<String, ?> is not reported, so the return type name is plain
        // java.util.Map.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", new String[]{"java.lang.String"}, "java.util.Map");
        // The map from CacheService is returned without copying or filtering.
        Map<String, ?> result = proxy.getAll(repo);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", "getAll", new String[]{"java.lang.String"}, "java.util.Map");
        return result;
    }
}
