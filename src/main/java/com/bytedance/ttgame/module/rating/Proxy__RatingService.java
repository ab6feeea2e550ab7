/*
 * Proxy__RatingService wraps one RatingService and exposes it as IRatingService with call
 * monitoring. Each interface method first calls onProxyApiEnter on the wrapped service's
 * moduleApiMonitor. That call passes a fixed module key, the interface name, the implementation
 * class name, the method name, the parameter type names and the return type name. The method then
 * delegates with the same arguments and calls onProxyApiExit with the same descriptors. Exit is
 * reported only when the delegate returns normally, because no call is wrapped in try/finally.
 * Calls go straight through, so the service's own rules on threading and call order still apply.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;

import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

public class Proxy__RatingService implements IRatingService {
    /**
     * Each proxy creates and owns its own RatingService. The monitor it reports to is that
     * instance's public moduleApiMonitor field.
     */
    private RatingService proxy = new RatingService();

    /**
     * Returns the unwrapped service, so calls made through the result skip the enter and exit
     * reports.
     */
    public IRatingService getProxy() {
        return this.proxy;
    }

    @Override
    public boolean checkIfNeedTapCustomUI() {
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[]{}, "boolean");
        // The result is held in a local so the exit report is sent after the call finishes and
        // before the value is returned.
        boolean result = proxy.checkIfNeedTapCustomUI();
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "checkIfNeedTapCustomUI", new String[]{}, "boolean");
        return result;
    }

    @Override
    public void dismissRatingView() {
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "dismissRatingView", new String[]{}, "void");
        proxy.dismissRatingView();
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "dismissRatingView", new String[]{}, "void");
    }

    @Override
    public void setCustomUICallback(ICustomRatingDialog customRatingDialog) {
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "setCustomUICallback", new String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"}, "void");
        proxy.setCustomUICallback(customRatingDialog);
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "setCustomUICallback", new String[]{"com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog"}, "void");
    }

    @Override
    public void showRatingView(Activity activity, IRatingViewCallback iRatingViewCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.IRatingViewCallback"}, "void");
        proxy.showRatingView(activity, iRatingViewCallback);
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.IRatingViewCallback"}, "void");
    }

    /**
     * The two showRatingView overloads share a method name. In the monitor reports they differ
     * only by their parameter type arrays: one ends in IRatingViewCallback and the other in
     * IRatingConfig.
     */
    @Override
    public void showRatingView(Activity activity, IRatingConfig iRatingConfig) {
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"}, "void");
        proxy.showRatingView(activity, iRatingConfig);
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showRatingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.rating.api.configration.IRatingConfig"}, "void");
    }

    @Override
    public void showTapTapReview() {
    proxy.moduleApiMonitor.onProxyApiEnter("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new String[]{}, "void");
        proxy.showTapTapReview();
    proxy.moduleApiMonitor.onProxyApiExit("rating:impl:DEFAULT", "com.bytedance.ttgame.module.rating.api.IRatingService", "com.bytedance.ttgame.module.rating.RatingService", "showTapTapReview", new String[]{}, "void");
    }
}
