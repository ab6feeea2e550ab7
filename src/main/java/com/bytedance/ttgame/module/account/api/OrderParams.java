/*
 * Gathers the fields of a payment order from a RocketPayInfo plus a channel id and a device id,
 * and keeps them in a mutable object with a getter for each field and setters for all but
 * goodsType. The constructor copies values from the pay info once, so later changes to that info
 * are not seen here. Fields the constructor does not touch keep their initial values until a
 * setter is called.
 */
package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONObject;

public class OrderParams {
    /**
     * Never set by the constructor, so it stays null until setAppId is called.
     */
    private String appId;
    private String sdkOpenId;
    private String channelId;
    private String productId;
    private String activity;
    private long ts;
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int roleVipLevel;
    private String extraInfo;
    private String os;
    private String deviceId;
    private String appRegion;
    private String appLanguage;
    private long actuallyPrice;
    /**
     * The empty-string initializer holds only until the constructor body runs, which replaces it
     * with info.getCurrency().
     */
    private String actuallyCurrency = "";
    /**
     * isQrcode and isDouyinLiveAndCloud start false, and purchaseScene, purchaseId and extraParams
     * start as empty strings; none of them is read from RocketPayInfo.
     */
    private boolean isQrcode;
    private boolean isDouyinLiveAndCloud = false;
    private String purchaseScene = "";
    private String purchaseId = "";
    private String extraParams = "";

    /**
     * Filled only by the constructor from info.getGoodType(), since there is no setter.
     */
    private int goodsType;

    /**
     * info is dereferenced for every copied field, so a null info throws NullPointerException
     * before the object is built, while channelId and deviceId are stored as given, null included.
     */
    public OrderParams(String channelId,RocketPayInfo info, String deviceId) {
        sdkOpenId = info.getSdkOpenId();
        this.channelId = channelId;
        productId = info.getProductId();
        // Seconds since the epoch, truncated by integer division: 12,345 ms becomes 12.
        ts = System.currentTimeMillis() / 1000;
        serverId = info.getServerId();
        roleId = info.getRoleId();
        roleName = info.getRoleName();
        roleVipLevel = info.getRoleVipLevel();
        roleLevel = info.getRoleLevel();
        extraInfo = info.getExtraInfo();
        // Fixed at android for every instance built here; only setOs changes it.
        os = "android";
        this.deviceId = deviceId;
        appRegion = info.getAppRegion();
        appLanguage = info.getAppLanguage();
        activity = info.getActivity();
        goodsType = info.getGoodType();
        actuallyPrice = info.getAmount();
        actuallyCurrency = info.getCurrency();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    /**
     * Never returns null: a null activity, whether it came from the pay info or from
     * setActivity(null), is reported as an empty JSON object string {}, while any non-null value,
     * even an empty string, is returned as is.
     */
    public String getActivity() {
        if (activity == null) {
            return new JSONObject().toString();
        }
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public long getActuallyPrice() {
        return actuallyPrice;
    }

    public void setActuallyPrice(long actuallyPrice) {
        this.actuallyPrice = actuallyPrice;
    }

    public String getActuallyCurrency() {
        return actuallyCurrency;
    }

    public void setActuallyCurrency(String actuallyCurrency) {
        this.actuallyCurrency = actuallyCurrency;
    }

    public boolean isQrcode() {
        return isQrcode;
    }

    public void setQrcode(boolean qrcode) {
        isQrcode = qrcode;
    }

    public String getPurchaseScene() {
        return purchaseScene;
    }

    public void setPurchaseScene(String purchaseScene) {
        this.purchaseScene = purchaseScene;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public boolean isDouyinLiveAndCloud() {
        return isDouyinLiveAndCloud;
    }

    public void setDouyinLiveAndCloud(boolean douyinLiveAndCloud) {
        isDouyinLiveAndCloud = douyinLiveAndCloud;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
}
