package com.bytedance.ttgame.module.gamevideoplayer.impl.preload;

import com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService;

/**
 * Wraps a PlayerPreloadService and reports entry and exit of every interface call to its
 * moduleApiMonitor.
 */
public class Proxy__PlayerPreloadService implements IPlayerPreloadService {

    /**
     * Owns its own PlayerPreloadService; the preload service inside it is built only on the first
     * call that needs it.
     */
    private PlayerPreloadService proxy = new PlayerPreloadService();

    /**
     * Calls made on the returned service skip the monitor.
     */
    public IPlayerPreloadService getProxy() {
        return proxy;
    }

    @Override
    public void preload(String url) {
        // Each method reports enter, then exit, with the same method name, parameter types and
        // return type. If the wrapped call throws, the exit is skipped.
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "preload", new String[]{"java.lang.String"}, "void");
        proxy.preload(url);
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "preload", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public String getCachedPath(String url) {
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "getCachedPath", new String[]{"java.lang.String"}, "java.lang.String");
        // A null path from the service is passed through unchanged.
        String __default = proxy.getCachedPath(url);
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "getCachedPath", new String[]{"java.lang.String"}, "java.lang.String");
        return __default;
    }

    @Override
    public float getPreloadProgress(String url) {
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "getPreloadProgress", new String[]{"java.lang.String"}, "float");
        // The progress value is returned as the service gives it, with no clamping or conversion.
        float __default = proxy.getPreloadProgress(url);
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "getPreloadProgress", new String[]{"java.lang.String"}, "float");
        return __default;
    }

    @Override
    public void clearCache() {
        // clearCache takes no arguments, hence the empty type array in both reports.
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "clearCache", new String[]{}, "void");
        proxy.clearCache();
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService", "com.bytedance.ttgame.module.gamevideoplayer.impl.preload.PlayerPreloadService", "clearCache", new String[]{}, "void");
    }
}
