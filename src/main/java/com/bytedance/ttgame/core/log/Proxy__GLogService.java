package com.bytedance.ttgame.core.log;

import android.content.Context;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import java.util.List;
import org.json.JSONObject;

/**
 * Wraps GLogService: every IGLogService call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__GLogService implements IGLogService {
    private GLogService proxy = new GLogService();

    /**
     * The wrapped instance; calls on it are not reported by this wrapper.
     */
    public IGLogService getProxy() {
        return proxy;
    }

    @Override
    public void init(Context context, boolean isDebug, boolean enable, int logLevel) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "init", new String[]{"android.content.Context","boolean","boolean","int"}, "void");
        proxy.init(context, isDebug, enable, logLevel);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "init", new String[]{"android.content.Context","boolean","boolean","int"}, "void");
    }

    @Override
    public String getLogDirPath() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getLogDirPath", new String[]{}, "java.lang.String");
        String result = proxy.getLogDirPath();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getLogDirPath", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public void cloudCollect() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "cloudCollect", new String[]{}, "void");
        proxy.cloudCollect();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "cloudCollect", new String[]{}, "void");
    }

    @Override
    public void v(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String","java.lang.String"}, "void");
        proxy.v(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "v", new String[]{"java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void d(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String","java.lang.String"}, "void");
        proxy.d(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void i(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String","java.lang.String"}, "void");
        proxy.i(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "i", new String[]{"java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void w(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String","java.lang.String"}, "void");
        proxy.w(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "w", new String[]{"java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void e(String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String","java.lang.String"}, "void");
        proxy.e(tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void e(String tag, Throwable throwable) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String","java.lang.Throwable"}, "void");
        proxy.e(tag, throwable);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String","java.lang.Throwable"}, "void");
    }

    @Override
    public void header(int priority, String tag, String msg) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "header", new String[]{"int","java.lang.String","java.lang.String"}, "void");
        proxy.header(priority, tag, msg);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "header", new String[]{"int","java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void d(String tag, GLogPathData pathData) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.d(tag, pathData);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "d", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public void e(String tag, GLogPathData pathData) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
        proxy.e(tag, pathData);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "e", new String[]{"java.lang.String","com.bytedance.ttgame.main.internal.log.GLogPathData"}, "void");
    }

    @Override
    public JSONObject getDgInfoShowInUI() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDgInfoShowInUI", new String[]{}, "org.json.JSONObject");
        JSONObject result = proxy.getDgInfoShowInUI();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDgInfoShowInUI", new String[]{}, "org.json.JSONObject");
        return result;
    }

    @Override
    public JSONObject getDGModuleInfo(boolean showInUI, List<String> moduleNames) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGModuleInfo", new String[]{"boolean","java.util.List"}, "org.json.JSONObject");
        JSONObject result = proxy.getDGModuleInfo(showInUI, moduleNames);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.log.IGLogService", "com.bytedance.ttgame.core.log.GLogService", "getDGModuleInfo", new String[]{"boolean","java.util.List"}, "org.json.JSONObject");
        return result;
    }
}
