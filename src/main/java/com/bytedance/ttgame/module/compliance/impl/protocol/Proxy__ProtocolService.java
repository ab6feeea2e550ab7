/*
 * Implements IProtocolService by forwarding each call to one ProtocolService instance. Each call
 * is reported to that instance's moduleApiMonitor on entry and exit, with the module tag
 * "compliance:impl:protocol", the interface and implementation class names, the method name, the
 * parameter type names and the return type. Methods that return a value keep it in a local
 * variable, so the exit report runs before the value goes back to the caller. The delegate is the
 * only state. The two openProtocolPanel overloads share a method name and differ in the reports
 * only by their parameter type arrays.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType;

public class Proxy__ProtocolService implements IProtocolService {
    /**
     * Created eagerly and never reassigned. Every forwarded call, and the moduleApiMonitor read
     * before and after it, refer to this one object.
     */
    private ProtocolService proxy = new ProtocolService();

    /**
     * Hands out the inner ProtocolService itself; callers using it directly skip both monitor
     * reports.
     */
    public IProtocolService getProxy() {
        return proxy;
    }

    @Override
    public  LicenseUpdateType checkProtocolUpdateType() {
        // The empty array records that the method takes no arguments. The return type is given by
        // its fully qualified name rather than its simple name.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolUpdateType", new String[]{}, "com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType");

        // The result is captured first so the exit report can run after the delegate finishes.
        // There is no try/finally, so if the delegate throws, no exit report is made.
        LicenseUpdateType result = proxy.checkProtocolUpdateType();

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolUpdateType", new String[]{}, "com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType");
        return result;
    }

    @Override
    public boolean checkProtocolVersion() {
        // Primitive types are spelled as their Java keywords, so "boolean" serves for this return
        // type and for boolean parameters elsewhere.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolVersion", new String[]{}, "boolean");

        // Same capture-then-report order as the update type check, so the caller gets the boolean
        // only after the exit report.
        boolean result = proxy.checkProtocolVersion();

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolVersion", new String[]{}, "boolean");
        return result;
    }

    @Override
    public  void openPrivacyPanel(Activity activity, IProtocolPanelCallback iProtocolPanelCallback) {
        // Exit is reported as soon as the delegate returns. Any later use of the panel callback by
        // the delegate happens outside the reported span.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openPrivacyPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
        proxy.openPrivacyPanel(activity, iProtocolPanelCallback);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openPrivacyPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
    }

    @Override
    public  void openProtocolPanel(Activity activity) {
        // The one-entry parameter array is what separates this overload's reports from the
        // overload that also takes a panel callback.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
        proxy.openProtocolPanel(activity);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public  void openProtocolPanel(Activity activity, IProtocolPanelCallback iProtocolPanelCallback) {
        // The reports share the method name with the single-argument overload; the monitor can
        // only tell them apart by the two-entry parameter array.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
        proxy.openProtocolPanel(activity, iProtocolPanelCallback);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
    }

    @Override
    public  void protocolAddress(Activity activity, ICallback iCallback) {
        // The Activity and callback are handed over unchanged; the address is delivered through
        // the callback, not returned, so the exit report carries no outcome.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.protocolAddress(activity, iCallback);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public  void setAgreeConsent(Activity activity, boolean agree) {
        // The agree flag is forwarded as given; the recorded types "android.app.Activity" and
        // "boolean" follow the parameter order.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setAgreeConsent", new String[]{"android.app.Activity", "boolean"}, "void");
        proxy.setAgreeConsent(activity, agree);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setAgreeConsent", new String[]{"android.app.Activity", "boolean"}, "void");
    }

    @Override
    public  void setOpenPrivacyPanel(boolean open) {
        // The only argument is the boolean; no Activity is involved, unlike the other panel
        // methods.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setOpenPrivacyPanel", new String[]{"boolean"}, "void");
        proxy.setOpenPrivacyPanel(open);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setOpenPrivacyPanel", new String[]{"boolean"}, "void");
    }

    @Override
    public  void setUserHasAgreedProtocolsUpdate() {
        // Takes no arguments, so both reports carry an empty parameter array and the return type
        // "void".
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setUserHasAgreedProtocolsUpdate", new String[]{}, "void");
        proxy.setUserHasAgreedProtocolsUpdate();
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setUserHasAgreedProtocolsUpdate", new String[]{}, "void");
    }

    @Override
    public  void showLicenseUpdateGuide(Activity activity, ICallback iCallback) {
        // As with the address query, the guide's outcome reaches the caller through the callback,
        // after the exit report may already have run.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "showLicenseUpdateGuide", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.showLicenseUpdateGuide(activity, iCallback);
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "showLicenseUpdateGuide", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
