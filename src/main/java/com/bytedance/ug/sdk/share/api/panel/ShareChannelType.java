package com.bytedance.ug.sdk.share.api.panel;

/**
 * The share channels, each with the channel name the game and the panel config use.
 */
public enum ShareChannelType implements PanelItemType {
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
    IMAGE_SHARE("image_share"),
    LONG_IMAGE("long_image"),
    COPY_LINK("copy_link");

    /** The panel config names the system share "sys_share". */
    private static final String SYSTEM_PANEL_NAME = "sys_share";

    private final String channelName;

    ShareChannelType(String channelName) {
        this.channelName = channelName;
    }

    /**
     * The channel of a name (case ignored); null for an unknown or empty name.
     */
    public static ShareChannelType getShareItemType(String name) {
        if (name == null) {
            return null;
        }
        // Checked first, so both "sys_share" and "system" give SYSTEM, while the reverse lookup
        // gives "system".
        if (SYSTEM_PANEL_NAME.equalsIgnoreCase(name)) {
            return SYSTEM;
        }
        for (ShareChannelType type : values()) {
            // Case is ignored, so "WeChat" gives WX, and an empty name matches nothing.
            if (type.channelName.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    public static String getShareChannelName(ShareChannelType type) {
        // Gives an empty string for null, so callers can concatenate or compare without a null
        // check.
        return type == null ? "" : type.channelName;
    }
}
