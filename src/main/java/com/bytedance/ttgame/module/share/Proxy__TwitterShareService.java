package com.bytedance.ttgame.module.share;

/**
 * Wraps TwitterShareService so every call is reported to the monitor on entry and on exit.
 */
public class Proxy__TwitterShareService implements ITwitterShareService
{
    /**
     * One wrapped instance per proxy; its moduleApiMonitor receives the reports.
     */
    private TwitterShareService proxy = new TwitterShareService();

    /**
     * Returns the unwrapped service, so calls made through it bypass the monitor reports.
     */
    public ITwitterShareService getProxy()
    {
        return this.proxy;
    }

    @Override
    public void initTwitterShareModule()
    {
        // Entry is reported before the call. Exit is reported only when it returns normally; if
        // init throws, there is no exit report.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:twitter",
                "com.bytedance.ttgame.module.share.ITwitterShareService",
                "com.bytedance.ttgame.module.share.TwitterShareService",
                "initTwitterShareModule",
                new String[]{},
                "void");
        // Delegated unchanged.
        this.proxy.initTwitterShareModule();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:twitter",
                "com.bytedance.ttgame.module.share.ITwitterShareService",
                "com.bytedance.ttgame.module.share.TwitterShareService",
                "initTwitterShareModule",
                new String[]{},
                "void");
    }
}
