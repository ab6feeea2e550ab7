/*
 * Wraps a single AdjustService and forwards each IAdjustService call to it. Every call is
 * bracketed by the proxy-level enter and exit hooks of the wrapped service's moduleApiMonitor. So
 * one call fires the proxy enter hook, then AdjustService's own onApiEnter and onApiExit, then the
 * proxy exit hook. getProxy exposes the wrapped instance itself.
 */
package com.bytedance.ttgame.module.adjust;

import android.content.Context;
import android.net.Uri;

import com.bytedance.ttgame.module.adjust.api.IAdjustService;

import org.json.JSONObject;

public class Proxy__AdjustService implements IAdjustService{

    /**
     * Created together with the wrapper. Every forwarded call and getProxy share this instance, so
     * they share its isInit and report flags.
     */
    private AdjustService proxy = new AdjustService();

    /**
     * Calls made through the returned instance skip the proxy hooks but still fire AdjustService's
     * own hooks.
     */
    public IAdjustService getProxy() {
        return proxy;
    }

    @Override
    public void appWillOpenUrl(Uri uri, Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","appWillOpenUrl",new String[]{"android.net.Uri","android.content.Context"},"void");
        proxy.appWillOpenUrl(uri, context);
        proxy.moduleApiMonitor.onProxyApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","appWillOpenUrl",new String[]{"android.net.Uri","android.content.Context"},"void");
    }

    @Override
    public String getAdid() {
        proxy.moduleApiMonitor.onProxyApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","getAdid",new String[]{},"java.lang.String");
        // The result, which is "" before init, is held so the exit hook runs before returning.
        String adid = proxy.getAdid();
        proxy.moduleApiMonitor.onProxyApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","getAdid",new String[]{},"java.lang.String");
        return adid;
    }

    @Override
    public void onEventWithAdjust(String eventName, String eventToken, JSONObject params) {
        proxy.moduleApiMonitor.onProxyApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","onEventWithAdjust",new String[]{"java.lang.String","java.lang.String","org.json.JSONObject"},"void");
        // Errors from building or tracking the event are caught inside onEventWithAdjust, so the
        // exit hook still runs after them.
        proxy.onEventWithAdjust(eventName, eventToken, params);
        proxy.moduleApiMonitor.onProxyApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","onEventWithAdjust",new String[]{"java.lang.String","java.lang.String","org.json.JSONObject"},"void");
    }

    @Override
    public void setPushToken(String token, Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","setPushToken",new String[]{"java.lang.String","android.content.Context"},"void");
        proxy.setPushToken(token, context);
        proxy.moduleApiMonitor.onProxyApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","setPushToken",new String[]{"java.lang.String","android.content.Context"},"void");
    }
}
