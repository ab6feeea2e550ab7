package com.bytedance.ug.sdk.share.api.entity;

/**
 * What a token dialog says: its title and tips.
 */
public class TokenShareInfo {
    private String title;
    private String tips;

    /**
     * Neither value is checked, so either may be null. There are no setters, so other words need a
     * new object.
     */
    public TokenShareInfo(String title, String tips) {
        this.title = title;
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }
}
