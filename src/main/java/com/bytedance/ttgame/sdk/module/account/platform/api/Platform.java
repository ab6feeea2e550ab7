/*
 * Enumerates every login method with its string name and carries per-constant display and auth
 * data that is set at runtime. Enum constants are single shared instances, so a setter call
 * changes that platform for the whole process. Visitor overrides its background, icon and text
 * colour getters, so the setters for those do not change what it reports.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

import com.bytedance.ttgame.module.account.impl.R;

public enum Platform {
    Visitor("guest") {
        @Override
        public int getBackgroundIconId() {
            return R.drawable.shape_login_background_visitor;
        }

        @Override
        public int getIconId() {
            return R.drawable.icon_visitor;
        }

        @Override
        public int getTextColorId() {
            return R.color.gsdk_account_theme_purple;
        }
    },
    Google("google"),
    Facebook("facebook"),
    Line("line"),
    Twitter("twitter"),
    Kakao("kakaotalk"),
    Vk("vk"),
    Tiktok("tiktok"),
    SuccessionCode("quote"),
    PASSWORD("password"),
    Email("email"),
    GooglePlay("google_play"),
    Mobile("phone"),
    Apple("apple"),
    Steam("steam"),
    Meta("metaquest"),
    Pico("pico"),
    Pass("pass"),
    More("more");

    private String platformId;
    private String platformName;
    private int auth;
    /**
     * Stays 0 until setIconId is called; LoginPlatformUtil treats 0 as no icon.
     */
    private int iconId;
    private int iconIdWithDarkBackground;
    /**
     * Constants other than Visitor start with this shared background and black text until their
     * setters run.
     */
    private int backgroundIconId = R.drawable.shape_login_background_default;
    private int textColorId = R.color.black;

    /**
     * Only the name is fixed at construction; every other field keeps its default or is assigned
     * later.
     */
    Platform(String name) {
        this.platformName = name;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAuth() {
        return auth;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconIdWithDarkBackground() {
        return iconIdWithDarkBackground;
    }

    public void setIconIdWithDarkBackground(int iconIdWithDarkBackground) {
        this.iconIdWithDarkBackground = iconIdWithDarkBackground;
    }

    public int getBackgroundIconId() {
        return backgroundIconId;
    }

    public void setBackgroundIconId(int backgroundIconId) {
        this.backgroundIconId = backgroundIconId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }
}
