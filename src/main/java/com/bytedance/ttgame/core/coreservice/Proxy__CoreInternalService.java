package com.bytedance.ttgame.core.coreservice;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import org.json.JSONObject;

/**
 * Wraps CoreInternalService: every ICoreInternalService call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__CoreInternalService implements ICoreInternalService {
    /**
     * One wrapped instance per wrapper. Its moduleApiMonitor receives both the wrapper's reports
     * and the wrapped methods' own reports.
     */
    private CoreInternalService proxy = new CoreInternalService();

    /**
     * The wrapped instance; calls on it are not reported by this wrapper.
     */
    public ICoreInternalService getProxy() {
        // Code that calls the returned object directly gets only the onApiEnter and onApiExit
        // reports, not the proxy pair.
        return proxy;
    }

    @Override
    public Context getAppContext() {
        // Every call through this wrapper gives four nested reports: proxy enter, enter, exit,
        // proxy exit. The module, interface, class, method and type strings here must match those
        // in CoreInternalService so the two pairs can be matched.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getAppContext", new String[]{}, "android.content.Context");
        // No try or finally, so an exception from the wrapped call skips the proxy exit report
        // too.
        Context result = proxy.getAppContext();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getAppContext", new String[]{}, "android.content.Context");
        return result;
    }

    @Override
    public String getDeviceId() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getDeviceId", new String[]{}, "java.lang.String");
        String result = proxy.getDeviceId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getDeviceId", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public String getInstallId() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getInstallId", new String[]{}, "java.lang.String");
        String result = proxy.getInstallId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getInstallId", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        // The type array names the Context parameter, as in the wrapped method. The context is
        // passed on unchanged.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
        String result = proxy.getPangoLinkChannel(context);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
        return result;
    }

    @Override
    public SdkConfig getSdkConfig() {
        // The first call may start the core inside the wrapped call, so the span between these
        // reports can include initialisation.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getSdkConfig", new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
        SdkConfig result = proxy.getSdkConfig();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getSdkConfig", new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
        return result;
    }

    @Override
    public Map<String, Object> getChannelConfig() {
        // Like getSdkConfig, this may start the core before the map is returned.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getChannelConfig", new String[]{}, "java.util.Map");
        Map<String, Object> result = proxy.getChannelConfig();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getChannelConfig", new String[]{}, "java.util.Map");
        return result;
    }

    @Override
    public String getGameId() {
        // Null when no configuration exists yet.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getGameId", new String[]{}, "java.lang.String");
        String result = proxy.getGameId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getGameId", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public void sendLog(String eventName, JSONObject data) {
        // The two sendLog overloads share a method name and are told apart in reports only by
        // their type arrays.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
        proxy.sendLog(eventName, data);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
    }

    @Override
    public void sendLog(boolean isCN, String eventName, JSONObject data) {
        // The type array starts with "boolean" to match the three-argument overload.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"boolean","java.lang.String","org.json.JSONObject"}, "void");
        proxy.sendLog(isCN, eventName, data);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"boolean","java.lang.String","org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorCommonLog(String eventName, JSONObject data) {
        // The event goes to the game's monitor under its app id, which may be empty.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorCommonLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
        proxy.monitorCommonLog(eventName, data);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorCommonLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorEvent", new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"}, "void");
        proxy.monitorEvent(serviceName, category, metric, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorEvent", new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"}, "void");
    }

    @Override
    public String getEnv() {
        // Returns "boe", "sandbox" or "online", never null.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getEnv", new String[]{}, "java.lang.String");
        String result = proxy.getEnv();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getEnv", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public String getUrl(String urlName) {
        // Never returns null. The pay names are answered without reading the configuration.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getUrl", new String[]{"java.lang.String"}, "java.lang.String");
        String result = proxy.getUrl(urlName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getUrl", new String[]{"java.lang.String"}, "java.lang.String");
        return result;
    }

    @Override
    public String getCurrentLanguage() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getCurrentLanguage", new String[]{}, "java.lang.String");
        String result = proxy.getCurrentLanguage();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getCurrentLanguage", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public void appLogUpdateCustomHeaders() {
        // Builds and sends the analytics headers inside the wrapped call, so this span covers the
        // whole update.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogUpdateCustomHeaders", new String[]{}, "void");
        proxy.appLogUpdateCustomHeaders();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogUpdateCustomHeaders", new String[]{}, "void");
    }

    @Override
    public ExecutorService getExecutor(int type) {
        // The int type is forwarded unchanged to the scheduler.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
        ExecutorService result = proxy.getExecutor(type);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
        return result;
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getScheduledExecutor", new String[]{}, "java.util.concurrent.ScheduledExecutorService");
        ScheduledExecutorService result = proxy.getScheduledExecutor();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getScheduledExecutor", new String[]{}, "java.util.concurrent.ScheduledExecutorService");
        return result;
    }

    @Override
    public boolean isDebug() {
        // May start the core, because the wrapped method reads the configuration.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "isDebug", new String[]{}, "boolean");
        boolean result = proxy.isDebug();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "isDebug", new String[]{}, "boolean");
        return result;
    }

    @Override
    public void sendItfStatistics(String interfaceName, Map<String, Object> params) {
        // The params map is copied into a new JSON object by the wrapped call.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendItfStatistics", new String[]{"java.lang.String","java.util.Map"}, "void");
        proxy.sendItfStatistics(interfaceName, params);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendItfStatistics", new String[]{"java.lang.String","java.util.Map"}, "void");
    }

    @Override
    public int getMemoryLevel() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getMemoryLevel", new String[]{}, "int");
        // 0 until the system has reported a trim level.
        int result = proxy.getMemoryLevel();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getMemoryLevel", new String[]{}, "int");
        return result;
    }

    @Override
    public String getApplogSession() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getApplogSession", new String[]{}, "java.lang.String");
        String result = proxy.getApplogSession();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getApplogSession", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public void setPlayerDeviceId(String playerDeviceId) {
        // Stores the id in SdkCoreData, where it is shared by every instance in the process.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "setPlayerDeviceId", new String[]{"java.lang.String"}, "void");
        proxy.setPlayerDeviceId(playerDeviceId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "setPlayerDeviceId", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public String getPlayerDeviceId() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPlayerDeviceId", new String[]{}, "java.lang.String");
        String result = proxy.getPlayerDeviceId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPlayerDeviceId", new String[]{}, "java.lang.String");
        return result;
    }
}
