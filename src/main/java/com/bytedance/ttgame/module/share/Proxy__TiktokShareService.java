package com.bytedance.ttgame.module.share;

/**
 * Wraps TiktokShareService so every call is reported to the monitor on entry and on exit.
 */
public class Proxy__TiktokShareService implements ITiktokShareService
{
    /**
     * One wrapped instance per proxy; its moduleApiMonitor receives the reports.
     */
    private TiktokShareService proxy = new TiktokShareService();

    /**
     * Returns the unwrapped service, so calls made through it bypass the monitor reports.
     */
    public ITiktokShareService getProxy()
    {
        return this.proxy;
    }

    @Override
    public void initTiktokShareModule()
    {
        // Entry is reported before the call. Exit is reported only when it returns normally; if
        // init throws, there is no exit report.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:tiktok",
                "com.bytedance.ttgame.module.share.ITiktokShareService",
                "com.bytedance.ttgame.module.share.TiktokShareService",
                "initTiktokShareModule",
                new String[]{},
                "void");
        // Delegated unchanged.
        this.proxy.initTiktokShareModule();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:tiktok",
                "com.bytedance.ttgame.module.share.ITiktokShareService",
                "com.bytedance.ttgame.module.share.TiktokShareService",
                "initTiktokShareModule",
                new String[]{},
                "void");
    }
}
