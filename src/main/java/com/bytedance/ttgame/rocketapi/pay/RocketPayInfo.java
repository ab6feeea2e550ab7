package com.bytedance.ttgame.rocketapi.pay;

/**
 * What the game pays for: the product, the role that buys it, and the amount in the
 * currency's smallest unit.
 */
public class RocketPayInfo {
    /**
     * This is a plain holder whose setters store what they get with no checks, so a zero amount or
     * null ids pass through as given.
     */
    private String sdkOpenId;
    private String productId;
    /**
     * The amount is in the smallest unit, so 6.00 in a currency with two decimals is stored as
     * 600. It is a long so that large totals in small units fit.
     */
    private long amount;
    private String currency;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int roleVipLevel;
    private String serverId;
    private String extraInfo;
    private String activity;
    private int goodType;
    private String appRegion;
    private String appLanguage;
    private String purchaseId;
    private int duration;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(int roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getGoodType() {
        return goodType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public void setAppRegion(String appRegion) {
        this.appRegion = appRegion;
    }

    public String getAppLanguage() {
        return appLanguage;
    }

    public void setAppLanguage(String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // This leaves out role name, role level, VIP level, extra info, activity, region, language
        // and duration, so a log of this object shows only the fields printed here.
        return "RocketPayInfo{sdkOpenId=" + sdkOpenId + ", productId=" + productId + ", amount=" + amount
                + ", currency=" + currency + ", roleId=" + roleId + ", serverId=" + serverId
                + ", goodType=" + goodType + ", purchaseId=" + purchaseId + "}";
    }

}
