/*
 * Wraps a single NoticeService created along with this proxy. Each fetchNotices call is bracketed
 * by enter and exit reports to that service's own moduleApiMonitor, with the wrapped instance
 * doing the work in between. The object returned by getProxy is that bare instance, so calls made
 * on it skip both reports.
 */
package com.bytedance.ttgame.module.notice;

import android.content.Context;

import com.bytedance.ttgame.module.notice.api.INoticeService;

import java.util.Map;

/* Delegates to NoticeService, reporting each call's entry and exit to the module API monitor. */
public class Proxy__NoticeService implements INoticeService {
    /**
     * Created once with the proxy and never reassigned in this class, so the enter and exit
     * reports of every call reach the same monitor.
     */
    private NoticeService proxy = new NoticeService();

    public INoticeService getProxy() {
        return this.proxy;
    }

    @Override
    public void fetchNotices(Context context, Map map, FetchNoticesCallback callback) {
        NoticeService noticeService = this.proxy;
        noticeService.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
        // Context, map and callback are forwarded unchanged. If this call throws, nothing catches
        // it, so the exit report is skipped.
        this.proxy.fetchNotices(context, map, callback);
        noticeService = this.proxy;
        noticeService.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
    }
}
