/*
 * Wraps one CookieService so that each ICookieService call is reported to that instance's
 * moduleApiMonitor on entry and again on exit. Each report names the module tag, the interface,
 * the implementing class, the method, its parameter type names and its return type. Exit is
 * reported only after the delegate returns normally.
 */
package com.bytedance.ttgame.module.compliance.impl.cookie;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.cookie.ICookieService;

public class Proxy__CookieService implements ICookieService {
    /**
     * Created together with the wrapper and never replaced, so every forwarded call and both
     * monitor reports use this same instance.
     */
    private CookieService proxy = new CookieService();

    /**
     * Returns the inner instance itself; calls made on it directly get no enter or exit reports.
     */
    public ICookieService getProxy() {
        return proxy;
    }

    @Override
    public  void modifyCookieSwitchStatus(boolean on, ICallback iCallback) {
        // The descriptor arguments here match the exit call exactly, so the monitor can pair the
        // two reports for this method.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "modifyCookieSwitchStatus", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The callback is passed through unchanged, so any reply comes from the delegate and may
        // arrive after the exit report.
        proxy.modifyCookieSwitchStatus(on, iCallback);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "modifyCookieSwitchStatus", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public  void queryCookieSwitchStatus(ICallback iCallback) {
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "queryCookieSwitchStatus", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.queryCookieSwitchStatus(iCallback);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "queryCookieSwitchStatus", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
