package com.bytedance.ttgame.core.lifecycle;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.lang.ref.WeakReference;

/**
 * Wraps one LifecycleService and reports each call to its moduleApiMonitor before and after
 * passing it on.
 */
public class Proxy__LifecycleService implements ILifecycleService {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService";
    /**
     * SELF names the wrapped class, so proxy and service reports share one class name and differ
     * only by the proxy enter and exit methods.
     */
    private static final String SELF = "com.bytedance.ttgame.core.lifecycle.LifecycleService";

    /**
     * Each proxy owns its own service, with its own callbacks, activities and registration.
     */
    private LifecycleService proxy = new LifecycleService();

    /**
     * Calls made on the returned service skip the proxy reports.
     */
    public ILifecycleService getProxy() {
        return proxy;
    }

    @Override
    public void init(Application application, String mainActivityName) {
        String[] params = new String[]{"android.app.Application", "java.lang.String"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, SELF, "init", params, "void");
        proxy.init(application, mainActivityName);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, SELF, "init", params, "void");
    }

    @Override
    public void onSdkInitialized() {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, SELF, "onSdkInitialized", new String[]{}, "void");
        proxy.onSdkInitialized();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, SELF, "onSdkInitialized", new String[]{}, "void");
    }

    @Override
    public void registerActivityLifecycleCallbacks(IActivityLifecycleCallback callback) {
        String[] params = new String[]{"com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, SELF, "registerActivityLifecycleCallbacks", params, "void");
        proxy.registerActivityLifecycleCallbacks(callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, SELF, "registerActivityLifecycleCallbacks", params, "void");
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, SELF, "getTopActivity", new String[]{}, "java.lang.ref.WeakReference");
        // If the call throws, the proxy exit is not reported.
        WeakReference<Activity> result = proxy.getTopActivity();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, SELF, "getTopActivity", new String[]{}, "java.lang.ref.WeakReference");
        return result;
    }

    @Override
    public WeakReference<Activity> getMainActivity() {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, SELF, "getMainActivity", new String[]{}, "java.lang.ref.WeakReference");
        WeakReference<Activity> result = proxy.getMainActivity();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, SELF, "getMainActivity", new String[]{}, "java.lang.ref.WeakReference");
        return result;
    }
}
