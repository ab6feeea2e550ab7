package com.bytedance.ug.sdk.share.api.entity;

/**
 * How a share reaches the channel: its SDK, the system component, a token, an image token or a
 * saved video. The type strings are the game's (TTShareStrategy).
 */
public enum ShareStrategy {
    /**
     * Type strings must stay distinct, as the lookup returns the first match.
     */
    NORMAL("sdk"),
    SHARE_WITH_COMPONENT("sys"),
    SHARE_WITH_COMPONET_OPTIMIZE("sys_opt"),
    SHARE_WITH_TOKEN("token"),
    SHARE_WITH_IMAGE_TOKEN("image"),
    SHARE_WITH_VIDEO("video");

    private final String type;

    ShareStrategy(String type) {
        this.type = type;
    }

    /**
     * The strategy of a type string; null for an unknown one.
     */
    public static ShareStrategy getStrategyByType(String type) {
        // Exact, case-sensitive match on the type string: "SDK" or null give null.
        for (ShareStrategy strategy : values()) {
            if (strategy.type.equals(type)) {
                return strategy;
            }
        }
        return null;
    }
}
