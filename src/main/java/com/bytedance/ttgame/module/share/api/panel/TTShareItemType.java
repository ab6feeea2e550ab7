package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;

/**
 * The share channels. Each has the channel name used by the engine, RN pages, the config keys
 * and the share reports.
 */
public enum TTShareItemType implements TTPanelItemType {
    WX("wechat"),
    WX_TIMELINE("wechat_timeline"),
    QQ("qq"),
    QZONE("qzone"),
    WEIBO("weibo"),
    DOUYIN("douyin"),
    DOUYIN_IM("douyin_im"),
    TIKTOK("tiktok"),
    FACEBOOK("facebook"),
    MESSENGER("messenger"),
    TWITTER("twitter"),
    INSTAGRAM("instagram"),
    WHATSAPP("whatsapp"),
    LINE("line"),
    KAKAO("kakao"),
    VK("vk"),
    SYSTEM("system"),
    IMAGE_SHARE("image_share");

    private final String channel;

    TTShareItemType(String channel) {
        this.channel = channel;
    }

    /**
     * Channel name of a type; "" for null.
     */
    public static String getChannel(TTShareItemType type) {
        // Null gives "" rather than null, so callers can concatenate or compare without a check.
        return type == null ? "" : type.channel;
    }

    /**
     * Type of a channel name (case ignored); null when no channel has that name.
     */
    public static TTShareItemType getShareItemType(String channel) {
        if (channel == null) {
            return null;
        }
        // First match wins. Every channel name differs from the others even ignoring case, so at
        // most one type matches; "WeChat" finds WX.
        for (TTShareItemType type : values()) {
            if (type.channel.equalsIgnoreCase(channel)) {
                return type;
            }
        }
        return null;
    }
}
