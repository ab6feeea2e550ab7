/*
 * Monitoring wrapper around one FacebookShareService instance. Each interface method reports entry
 * to that instance's moduleApiMonitor, calls the delegate with the arguments unchanged, then
 * reports exit. Both reports carry the same descriptor: module key, interface and implementation
 * names, method name, parameter type names and return type.
 */
package com.bytedance.ttgame.module.share;

import android.content.Intent;

public class Proxy__FacebookShareService implements IFacebookShareService
{
    /**
     * Created with the wrapper and never replaced. Its moduleApiMonitor field receives the enter
     * and exit reports.
     */
    private FacebookShareService proxy = new FacebookShareService();

    /**
     * Returns the inner instance itself, so calls made on it bypass both monitor reports.
     */
    public IFacebookShareService getProxy()
    {
        return this.proxy;
    }

    @Override
    public void handleShareResult(int requestCode, int resultCode, Intent data)
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:facebook",
                "com.bytedance.ttgame.module.share.IFacebookShareService",
                "com.bytedance.ttgame.module.share.FacebookShareService",
                "handleShareResult",
                new String[]{"int", "int", "android.content.Intent"},
                "void");
        // No try/finally surrounds this call, so an exception from the delegate propagates without
        // an exit report.
        this.proxy.handleShareResult(requestCode, resultCode, data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:facebook",
                "com.bytedance.ttgame.module.share.IFacebookShareService",
                "com.bytedance.ttgame.module.share.FacebookShareService",
                "handleShareResult",
                new String[]{"int", "int", "android.content.Intent"},
                "void");
    }

    @Override
    public void initFacebookShareModule()
    {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:facebook",
                "com.bytedance.ttgame.module.share.IFacebookShareService",
                "com.bytedance.ttgame.module.share.FacebookShareService",
                "initFacebookShareModule",
                new String[]{},
                "void");
        this.proxy.initFacebookShareModule();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:facebook",
                "com.bytedance.ttgame.module.share.IFacebookShareService",
                "com.bytedance.ttgame.module.share.FacebookShareService",
                "initFacebookShareModule",
                new String[]{},
                "void");
    }
}
