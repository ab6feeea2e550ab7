package com.bytedance.ttgame.module.cloud;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

import java.util.Map;

/**
 * The protocol addresses the game ships with (channel config "user_protocol_url" and
 * "privacy_protocol_url"), used until the server gives its own; "" when not configured.
 */
public final class ProtocolUrlManager {

    private ProtocolUrlManager() {
    }

    /**
     * context is unused; the address comes only from the channel config.
     */
    public static String userProtocolUrl(Context context) {
        return configured("user_protocol_url");
    }

    public static String privacyProtocolUrl(Context context) {
        return configured("privacy_protocol_url");
    }

    private static String configured(String key) {
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        Map<String, Object> channelConfig = core == null ? null : core.getChannelConfig();
        Object value = channelConfig == null ? null : channelConfig.get(key);
        // Any non-null value becomes its toString(), so a number in the config still yields a
        // string. A missing service, config or key gives "".
        return value == null ? "" : value.toString();
    }
}
