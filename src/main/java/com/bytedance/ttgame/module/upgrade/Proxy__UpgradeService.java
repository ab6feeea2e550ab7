package com.bytedance.ttgame.module.upgrade;

import android.app.Activity;

import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;

/**
 * Wraps UpgradeService so every call is bracketed by monitor enter and exit events under the
 * module key "upgrade:impl:DEFAULT".
 */
public class Proxy__UpgradeService implements IUpgradeService {
    /**
     * Every event from this wrapper names the same module, interface and implementation.
     */
    private static final String MODULE = "upgrade:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.module.upgrade.api.IUpgradeService";
    private static final String IMPL = "com.bytedance.ttgame.module.upgrade.UpgradeService";
    /**
     * Each proxy creates its own UpgradeService, and every call below goes to that instance.
     */
    private UpgradeService proxy = new UpgradeService();

    /**
     * Returns the real service, whose calls bypass the monitor events.
     */
    public IUpgradeService getProxy() {
        return this.proxy;
    }

    @Override
    public void setUpgradeCallBack(IUpgradeCallBack upgradeCallBack) {
        String[] types = {"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack"};
        // The method name and its parameter type names are passed as strings; keep them in step
        // with the interface when a signature changes. The last argument is the return type's
        // name.
        proxy.getModuleApiMonitor().onProxyApiEnter(MODULE, API, IMPL, "setUpgradeCallBack", types, "void");
        // An exception thrown here skips the exit event, since the exit is not in a finally block.
        proxy.setUpgradeCallBack(upgradeCallBack);
        proxy.getModuleApiMonitor().onProxyApiExit(MODULE, API, IMPL, "setUpgradeCallBack", types, "void");
    }

    @Override
    public void tryForceUpgrade(Activity activity) {
        String[] types = {"android.app.Activity"};
        proxy.getModuleApiMonitor().onProxyApiEnter(MODULE, API, IMPL, "tryForceUpgrade", types, "void");
        proxy.tryForceUpgrade(activity);
        proxy.getModuleApiMonitor().onProxyApiExit(MODULE, API, IMPL, "tryForceUpgrade", types, "void");
    }

    @Override
    public void tryForceUpgradeV2(Activity activity) {
        String[] types = {"android.app.Activity"};
        proxy.getModuleApiMonitor().onProxyApiEnter(MODULE, API, IMPL, "tryForceUpgradeV2", types, "void");
        proxy.tryForceUpgradeV2(activity);
        proxy.getModuleApiMonitor().onProxyApiExit(MODULE, API, IMPL, "tryForceUpgradeV2", types, "void");
    }

    @Override
    public void startForceUpgrade(Activity activity) {
        String[] types = {"android.app.Activity"};
        proxy.getModuleApiMonitor().onProxyApiEnter(MODULE, API, IMPL, "startForceUpgrade", types, "void");
        proxy.startForceUpgrade(activity);
        proxy.getModuleApiMonitor().onProxyApiExit(MODULE, API, IMPL, "startForceUpgrade", types, "void");
    }

    @Override
    public void startForceUpgradeV2(Activity activity) {
        String[] types = {"android.app.Activity"};
        proxy.getModuleApiMonitor().onProxyApiEnter(MODULE, API, IMPL, "startForceUpgradeV2", types, "void");
        proxy.startForceUpgradeV2(activity);
        proxy.getModuleApiMonitor().onProxyApiExit(MODULE, API, IMPL, "startForceUpgradeV2", types, "void");
    }

    @Override
    public void setCustomDialog(ICustomDialogUI customDialog) {
        String[] types = {"com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI"};
        proxy.getModuleApiMonitor().onProxyApiEnter(MODULE, API, IMPL, "setCustomDialog", types, "void");
        proxy.setCustomDialog(customDialog);
        proxy.getModuleApiMonitor().onProxyApiExit(MODULE, API, IMPL, "setCustomDialog", types, "void");
    }

    @Override
    public void cancelUpgrade() {
        // No parameters, so the type list is empty.
        String[] types = {};
        proxy.getModuleApiMonitor().onProxyApiEnter(MODULE, API, IMPL, "cancelUpgrade", types, "void");
        proxy.cancelUpgrade();
        proxy.getModuleApiMonitor().onProxyApiExit(MODULE, API, IMPL, "cancelUpgrade", types, "void");
    }
}
