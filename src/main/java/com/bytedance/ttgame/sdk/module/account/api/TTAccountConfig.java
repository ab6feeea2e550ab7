package com.bytedance.ttgame.sdk.module.account.api;

import java.util.List;

/**
 * The channel's sign-in settings handed to ITTAccountService.init: platform ids and keys, the
 * panel's order and behaviour. Built with its Builder.
 */
public class TTAccountConfig {
    /**
     * Fields never set stay null, or false for flags; init copies them as they are.
     */
    private String googleAppId;
    private String googleWebAppId;
    private String lineChannelId;
    private String googlePlatFormId;
    private String facebookPlatFormId;
    private String kakaoPlatFormId;
    private String vkPlatFormId;
    private String linePlatFormId;
    private boolean facebookFriendPermission;
    /**
     * The list is kept as passed, so later changes to the caller's list show here.
     */
    private List<String> sort;
    private String twitterPlatFormId;
    private String twitterKey;
    private String twitterSecret;
    private String tiktokPlatFormId;
    private String tiktokKey;
    private String googlePlayPlatFormId;
    private String googlePlayId;
    /**
     * False unless set.
     */
    private boolean loginPanelCanBeClosed;
    private boolean gsdkUserInfoNoDBDefault;
    private boolean gsdkFusionUserNoDBDefault;
    /**
     * May stay null; init stores null as an empty string.
     */
    private String smsChannelId;
    private boolean needShowTipsInfo;
    private String metaAppId;
    private String picoAppId;

    public String getGoogleAppId() {
        return googleAppId;
    }

    public String getGoogleWebAppId() {
        return googleWebAppId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public String getGooglePlatFormId() {
        return googlePlatFormId;
    }

    public String getFacebookPlatFormId() {
        return facebookPlatFormId;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    public String getVkPlatFormId() {
        return vkPlatFormId;
    }

    public String getLinePlatFormId() {
        return linePlatFormId;
    }

    public boolean isFacebookFriendPermission() {
        return facebookFriendPermission;
    }

    public List<String> getSort() {
        return sort;
    }

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public String getTiktokPlatFormId() {
        return tiktokPlatFormId;
    }

    public String getTiktokKey() {
        return tiktokKey;
    }

    public String getGooglePlayPlatFormId() {
        return googlePlayPlatFormId;
    }

    public String getGooglePlayId() {
        return googlePlayId;
    }

    public boolean isLoginPanelCanBeClosed() {
        return loginPanelCanBeClosed;
    }

    public boolean isGsdkUserInfoNoDBDefault() {
        return gsdkUserInfoNoDBDefault;
    }

    public boolean isGsdkFusionUserNoDBDefault() {
        return gsdkFusionUserNoDBDefault;
    }

    public String getSmsChannelId() {
        return smsChannelId;
    }

    public boolean isNeedShowTipsInfo() {
        return needShowTipsInfo;
    }

    public String getMetaAppId() {
        return metaAppId;
    }

    public String getPicoAppId() {
        return picoAppId;
    }

    /**
     * Every setter writes into one config object and returns the builder for chaining.
     */
    public static class Builder {
        /**
         * One instance per builder. Calling set after build changes a config already handed out,
         * and calling build twice returns the same object.
         */
        private final TTAccountConfig config = new TTAccountConfig();

        public Builder setGoogleAppId(String googleAppId) {
            config.googleAppId = googleAppId;
            return this;
        }

        public Builder setGoogleWebAppId(String googleWebAppId) {
            config.googleWebAppId = googleWebAppId;
            return this;
        }

        public Builder setLineChannelId(String lineChannelId) {
            config.lineChannelId = lineChannelId;
            return this;
        }

        public Builder setGooglePlatFormId(String googlePlatFormId) {
            config.googlePlatFormId = googlePlatFormId;
            return this;
        }

        public Builder setFacebookPlatFormId(String facebookPlatFormId) {
            config.facebookPlatFormId = facebookPlatFormId;
            return this;
        }

        public Builder setKakaoPlatFormId(String kakaoPlatFormId) {
            config.kakaoPlatFormId = kakaoPlatFormId;
            return this;
        }

        public Builder setVkPlatFormId(String vkPlatFormId) {
            config.vkPlatFormId = vkPlatFormId;
            return this;
        }

        public Builder setLinePlatFormId(String linePlatFormId) {
            config.linePlatFormId = linePlatFormId;
            return this;
        }

        /**
         * Sets the flag read by isFacebookFriendPermission.
         */
        public Builder setFacebook_friend_permission(boolean permission) {
            config.facebookFriendPermission = permission;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        public Builder setSort(List<String> sort) {
            config.sort = sort;
            return this;
        }

        public Builder setTwitterPlatFormId(String twitterPlatFormId) {
            config.twitterPlatFormId = twitterPlatFormId;
            return this;
        }

        public Builder setTwitterKey(String twitterKey) {
            config.twitterKey = twitterKey;
            return this;
        }

        public Builder setTwitterSecret(String twitterSecret) {
            config.twitterSecret = twitterSecret;
            return this;
        }

        public Builder setTiktokPlatFormId(String tiktokPlatFormId) {
            config.tiktokPlatFormId = tiktokPlatFormId;
            return this;
        }

        public Builder setTiktokKey(String tiktokKey) {
            config.tiktokKey = tiktokKey;
            return this;
        }

        public Builder setGooglePlayPlatFormId(String googlePlayPlatFormId) {
            config.googlePlayPlatFormId = googlePlayPlatFormId;
            return this;
        }

        public Builder setGooglePlayId(String googlePlayId) {
            config.googlePlayId = googlePlayId;
            return this;
        }

        public Builder setLoginPanelCanBeClosed(boolean canBeClosed) {
            config.loginPanelCanBeClosed = canBeClosed;
            return this;
        }

        public Builder setGsdkUserInfoNoDBDefault(boolean noDBDefault) {
            config.gsdkUserInfoNoDBDefault = noDBDefault;
            return this;
        }

        public Builder setGsdkFusionUserNoDBDefault(boolean noDBDefault) {
            config.gsdkFusionUserNoDBDefault = noDBDefault;
            return this;
        }

        public Builder setSmsChannelId(String smsChannelId) {
            config.smsChannelId = smsChannelId;
            return this;
        }

        public Builder setNeedShowTipsInfo(boolean needShowTipsInfo) {
            config.needShowTipsInfo = needShowTipsInfo;
            return this;
        }

        public Builder setMetaAppId(String metaAppId) {
            config.metaAppId = metaAppId;
            return this;
        }

        public Builder setPicoAppId(String picoAppId) {
            config.picoAppId = picoAppId;
            return this;
        }

        /**
         * Returns the builder's own instance without copying or checking; missing values are
         * allowed.
         */
        public TTAccountConfig build() {
            return config;
        }
    }
}
