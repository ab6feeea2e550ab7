package com.bytedance.ttgame.sdk.module.utils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

/**
 * Region of the overseas build.
 */
public class I18nUtils {

    /**
     * Server region of the America (US) deployment; other regions use the global hosts.
     */
    private static final int SERVER_REGION_AMERICA = 20;

    /**
     * False until the core service and its config are available.
     */
    public static boolean isAmerica() {
        // The service is null before the core module registers it, and the config may be null too;
        // either way the answer is false.
        ICoreInternalService service = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        SdkConfig config = service == null ? null : service.getSdkConfig();
        return config != null && config.serverRegion == SERVER_REGION_AMERICA;
    }
}
