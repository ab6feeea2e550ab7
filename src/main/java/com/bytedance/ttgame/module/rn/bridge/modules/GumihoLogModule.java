/*
 * Forwards event reports from the bridge to the app log service and to the monitor event call of
 * the Gumiho service. Both handlers are fire and forget: neither one calls back through the bridge
 * context. Any exception is printed and swallowed, so a bad report never reaches the caller.
 */
package com.bytedance.ttgame.module.rn.bridge.modules;

import com.bytedance.ttgame.framework.gumiho.bridge.BridgeContext;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeModule;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeContextParam;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;

import org.json.JSONObject;

/**
 * 埋点上报
 */
public class GumihoLogModule implements BridgeModule {

    // 上报applog
    private final String SEND_APPLOG = "GumihoReportAppLog";
    // 上报slardar
    private final String SEND_SLARDAR = "GumihoReportSlardar";
    // 上报alogger
    private final String SEND_ALOG = "GumihoReportAlog";

    /**
     * 上报applog 埋点
     *
     * @param event_name    eventName
     * @param params        params
     * @param bridgeContext 消息通道
     */
    @BridgeMethod(name = SEND_APPLOG)
    public void sendAppLog(@BridgeParam(name = "eventName") String event_name,
            @BridgeParam(name = "params") JSONObject params,
            @BridgeContextParam BridgeContext bridgeContext) {
        try {
            // The first argument to sendLog is fixed at false. The event name and params pass
            // through unchecked, so empty or null values go straight to the log service.
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(false, event_name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报slardar
     *
     * @param event_name    eventName
     * @param category      params
     * @param metric        params
     * @param extra         params
     * @param bridgeContext 消息通道
     */
    @BridgeMethod(name = SEND_SLARDAR)
    public void sendSlardar(@BridgeParam(name = "eventName") String event_name,
            @BridgeParam(name = "category") JSONObject category,
            @BridgeParam(name = "metric") JSONObject metric, @BridgeParam(name = "extra") JSONObject extra,
            @BridgeContextParam BridgeContext bridgeContext) {
        // Category, metric and extra go to monitorEvent exactly as received, with no null checks.
        try {
            // slardar 发送
            GumihoBridge.getGumihoService()
                    .monitorEvent(event_name, category, metric, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getName() {
        // Name this module reports through BridgeModule.getName.
        return "GumihoParamsModule";
    }
}
