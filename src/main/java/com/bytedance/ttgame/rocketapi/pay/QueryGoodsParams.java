package com.bytedance.ttgame.rocketapi.pay;

/**
 * Whose goods list is asked for, and how the channel serves it.
 */
public class QueryGoodsParams {
    /**
     * This is a plain mutable holder whose setters neither check nor change their input, so ids
     * left unset stay null.
     */
    private String sdkOpenId;
    private String serverId;
    private String roleId;
    /**
     * This is true by default, so currency adaptation stays on unless a caller sets it to false.
     * Every other flag starts false.
     */
    private boolean doCurrencyAdapt = true;
    private String productType;
    private boolean channelDetailPathPay;
    private String channelDetailPath;
    private boolean miDeviceAndUnionPay;
    private boolean douyinLiveAndCloud;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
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

    public boolean isDoCurrencyAdapt() {
        return doCurrencyAdapt;
    }

    public void setDoCurrencyAdapt(boolean doCurrencyAdapt) {
        this.doCurrencyAdapt = doCurrencyAdapt;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public boolean isChannelDetailPathPay() {
        return channelDetailPathPay;
    }

    public void setChannelDetailPathPay(boolean channelDetailPathPay) {
        this.channelDetailPathPay = channelDetailPathPay;
    }

    public String getChannelDetailPath() {
        return channelDetailPath;
    }

    public void setChannelDetailPath(String channelDetailPath) {
        this.channelDetailPath = channelDetailPath;
    }

    public boolean isMiDeviceAndUnionPay() {
        return miDeviceAndUnionPay;
    }

    public void setMiDeviceAndUnionPay(boolean miDeviceAndUnionPay) {
        this.miDeviceAndUnionPay = miDeviceAndUnionPay;
    }

    public boolean isDouyinLiveAndCloud() {
        return douyinLiveAndCloud;
    }

    public void setDouyinLiveAndCloud(boolean douyinLiveAndCloud) {
        this.douyinLiveAndCloud = douyinLiveAndCloud;
    }
}
