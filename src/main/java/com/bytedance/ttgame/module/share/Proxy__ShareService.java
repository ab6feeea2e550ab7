/*
 * Monitoring wrapper around one ShareService instance, exposed as IShareService. Every method
 * follows the same three steps: report entry to the delegate's moduleApiMonitor, call the
 * same-named ShareService method with the arguments unchanged, then report exit. Both reports pass
 * a fixed descriptor of module key, interface name, implementation name, method name, parameter
 * type names and return type. Methods with a result hold it in retValue until the exit report is
 * sent. Nothing is caught, so an exception from the delegate skips the exit report.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.utils.MediaCallback;

public class Proxy__ShareService implements IShareService
{
    /**
     * Built once with the wrapper. Every method both delegates to this instance and reads its
     * moduleApiMonitor, so the two share one object.
     */
    private ShareService proxy = new ShareService();

    /**
     * Hands out the inner ShareService directly, so callers that use it skip both monitor reports.
     */
    public IShareService getProxy()
    {
        return this.proxy;
    }

    /**
     * All descriptors in this class use the module key share:impl:DEFAULT, while the
     * single-platform wrapper uses share:impl:facebook. Here the parameter list is empty and the
     * return type is java.lang.String. If the signature changes, both reports must be edited to
     * match.
     */
    @Override
    public String getDouyinKey()
    {
        // Entry is reported before the delegate runs, so the monitor records the call even when
        // the delegate throws.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "getDouyinKey",
                new String[]{},
                "java.lang.String");
        // The result is held here instead of being returned directly because the exit report has
        // to be sent first.
        String retValue = this.proxy.getDouyinKey();
        // The exit report carries the same six values as the entry report and is sent only after
        // the delegate returns normally.
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "getDouyinKey",
                new String[]{},
                "java.lang.String");
        // Whatever the delegate returned, including null, is passed back unchanged.
        return retValue;
    }

    /**
     * Same enter, delegate, exit pattern. The descriptor names the fully qualified
     * ITTShareDownloadConfig type as the return value.
     */
    @Override
    public ITTShareDownloadConfig getDownloadConfig()
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "getDownloadConfig",
                new String[]{},
                "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        ITTShareDownloadConfig retValue = this.proxy.getDownloadConfig();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "getDownloadConfig",
                new String[]{},
                "com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig");
        return retValue;
    }

    /**
     * Returns the delegate's Activity unchanged. The descriptor records android.app.Activity as
     * the return type.
     */
    @Override
    public Activity getShareActivity()
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "getShareActivity",
                new String[]{},
                "android.app.Activity");
        Activity retValue = this.proxy.getShareActivity();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "getShareActivity",
                new String[]{},
                "android.app.Activity");
        return retValue;
    }

    /**
     * Forwards the Activity result triple exactly as received. The descriptor lists int, int and
     * android.content.Intent, and a null Intent passes through without any check at this layer.
     */
    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "handleShareResultOnActivityResult",
                new String[]{"int", "int", "android.content.Intent"},
                "void");
        // Runs the delegate on the caller's thread. The wrapper adds no thread switch, so any
        // threading rules of ShareService apply equally to callers of the wrapper.
        this.proxy.handleShareResultOnActivityResult(requestCode, resultCode, data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "handleShareResultOnActivityResult",
                new String[]{"int", "int", "android.content.Intent"},
                "void");
    }

    /**
     * The boolean result is captured before the exit report, so the monitor brackets the whole
     * delegate call.
     */
    @Override
    public boolean isToutiaoChannel()
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "isToutiaoChannel",
                new String[]{},
                "boolean");
        // A primitive boolean cannot be null, so the value handed back after the exit report is
        // exactly what the delegate decided.
        boolean retValue = this.proxy.isToutiaoChannel();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "isToutiaoChannel",
                new String[]{},
                "boolean");
        return retValue;
    }

    /**
     * Forwards the permission result arrays unchanged, without copying them. Array parameters
     * appear in the descriptor as java.lang.String[] and int[].
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permission, int[] grantResult)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "onRequestPermissionsResult",
                new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},
                "void");
        this.proxy.onRequestPermissionsResult(activity, requestCode, permission, grantResult);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "onRequestPermissionsResult",
                new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},
                "void");
    }

    /**
     * Passes the context, URL and MediaCallback straight through. The exit report is sent when the
     * delegate method returns and is not tied to when the MediaCallback is invoked.
     */
    @Override
    public void saveVideo(Context applicationContext, String videoUrl, MediaCallback callback)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "saveVideo",
                new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.share.api.utils.MediaCallback"},
                "void");
        this.proxy.saveVideo(applicationContext, videoUrl, callback);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "saveVideo",
                new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.share.api.utils.MediaCallback"},
                "void");
    }

    /**
     * Forwards the Application to the delegate's sdkInit between the two reports. The descriptor
     * lists android.app.Application as the only parameter.
     */
    @Override
    public void sdkInit(Application application)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "sdkInit",
                new String[]{"android.app.Application"},
                "void");
        this.proxy.sdkInit(application);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "sdkInit",
                new String[]{"android.app.Application"},
                "void");
    }

    /**
     * Forwards the code and Bundle unchanged. A null Bundle is not checked at this layer.
     */
    @Override
    public void setWebShareBridgeResult(int code, Bundle extra)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "setWebShareBridgeResult",
                new String[]{"int", "android.os.Bundle"},
                "void");
        this.proxy.setWebShareBridgeResult(code, extra);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "setWebShareBridgeResult",
                new String[]{"int", "android.os.Bundle"},
                "void");
    }

    /**
     * Forwards the Activity and TTShareModel as given, using fully qualified names for both
     * parameter types in the descriptor.
     */
    @Override
    public void share(Activity activity, TTShareModel shareModel)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "share",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"},
                "void");
        // The wrapper keeps no per-call state, so repeated share calls simply repeat the enter,
        // delegate, exit sequence each time.
        this.proxy.share(activity, shareModel);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "share",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"},
                "void");
    }

    /**
     * The boolean flag from the delegate is returned only after the exit report.
     */
    @Override
    public boolean shareBehindEnable()
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareBehindEnable",
                new String[]{},
                "boolean");
        boolean retValue = this.proxy.shareBehindEnable();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareBehindEnable",
                new String[]{},
                "boolean");
        return retValue;
    }

    /**
     * usePanel is forwarded untouched, so the choice between panel and direct sharing is left
     * entirely to the delegate.
     */
    @Override
    public void shareContent(TTShareData shareData, boolean usePanel)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareContent",
                new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"},
                "void");
        this.proxy.shareContent(shareData, usePanel);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareContent",
                new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"},
                "void");
    }

    /**
     * Three-argument variant. The descriptor lists Activity, TTShareModel and boolean in the same
     * order as the parameters.
     */
    @Override
    public void shareContentBehind(Activity activity, TTShareModel shareModel, boolean showPanel)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareContentBehind",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"},
                "void");
        this.proxy.shareContentBehind(activity, shareModel, showPanel);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareContentBehind",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"},
                "void");
    }

    /**
     * Takes the same argument types as shareContent and is monitored the same way, with its own
     * method name in the descriptor.
     */
    @Override
    public void shareContentSilent(TTShareData shareData, boolean usePanel)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareContentSilent",
                new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"},
                "void");
        this.proxy.shareContentSilent(shareData, usePanel);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "shareContentSilent",
                new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"},
                "void");
    }

    /**
     * Last delegated method. The Activity and TTPanelContent pass through unchanged between the
     * enter and exit reports.
     */
    @Override
    public void showPanel(Activity activity, TTPanelContent panelContent)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "showPanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"},
                "void");
        this.proxy.showPanel(activity, panelContent);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.IShareService",
                "com.bytedance.ttgame.module.share.ShareService",
                "showPanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"},
                "void");
    }
}
