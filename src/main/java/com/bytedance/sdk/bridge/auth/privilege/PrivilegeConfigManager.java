/*
 * Process-wide holder of privilege settings. The holder class creates the single instance on the
 * first getInstance call. The constructor reads the new-auth flag and the local file URL once,
 * from the BridgeService that ServiceManager returns. If that service or its lazy config is null,
 * the flag stays false and the URL stays null.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.bridge.BridgeLazyConfig;
import com.bytedance.sdk.bridge.api.BridgeService;
import com.bytedance.sdk.bridge.auth.model.AuthRule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrivilegeConfigManager {
    private boolean newAuthRequestEnable;
    /**
     * Starts empty. getAuthRuleMap returns this live map itself, so any change to it is seen by
     * every later read.
     */
    private Map<String, List<AuthRule>> authRuleMap = new ConcurrentHashMap<>();
    private String localFileUrl;

    public static PrivilegeConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isNewAuthRequestEnable() {
        return newAuthRequestEnable;
    }

    public Map<String, List<AuthRule>> getAuthRuleMap() {
        return authRuleMap;
    }

    public String getLocalFileUrl() {
        return localFileUrl;
    }

    private PrivilegeConfigManager() {
        BridgeService bridgeService = ServiceManager.getService(BridgeService.class);
        if (bridgeService != null) {
            BridgeLazyConfig lazyConfig = bridgeService.initBridgeLazyConfig();
            if (lazyConfig != null) {
                newAuthRequestEnable = lazyConfig.isNewAuthRequestEnable();
                localFileUrl = lazyConfig.getLocalFileUrl();
            }
        }
    }

    private static class SingletonHolder {
        private static final PrivilegeConfigManager instance = new PrivilegeConfigManager();
    }
}
