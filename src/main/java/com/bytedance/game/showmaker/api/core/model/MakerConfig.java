/*
 * Serializable settings bundle for the SDK. The constructor sets the six core values: app id,
 * region code, device id, server id, role id and context. The optional values start as empty
 * strings, or true for the highlight switch flag, and are changed through setters: the
 * library-loader class name, the sub-process init callback class name and the country code.
 * context is transient, so a deserialized copy has a null context until setContext is called.
 * appId and region have no setters and stay as constructed.
 */
package com.bytedance.game.showmaker.api.core.model;

import android.content.Context;

import java.io.Serializable;

public class MakerConfig implements Serializable {

    private transient Context context;

    // 游戏 appId
    private String appId = "";
    // 区域
    public final static int REGION_CN = 0;
    /**
     * Region codes are spaced by ten: REGION_CN 0, REGION_SG 10, REGION_VA 20.
     */
    public final static int REGION_SG = 10;
    public final static int REGION_VA = 20;
    /**
     * The constructor always overwrites this default, and nothing checks that the value is one of
     * the three constants.
     */
    private int region = REGION_CN;
    // 设备ID
    private String deviceId = "";
    // 服务器id
    protected int serverId = 0;
    // 角色id
    protected String roleId = "";
    // 游戏调用方法设置库加载的类名
    private String libLoaderName = "";
    // sdk 子进程初始化 callback 类名
    private String subProcessInitCallbackName = "";
    // 当前运行时的国家码
    private String countryCode = "";
    // 是否需要远程高光开关
    private boolean needRemoteHighlightSwitch = true;

    public MakerConfig(Context context, String appId, int region, String deviceId, int serverId, String roleId) {
        // Keeps the application context rather than the one passed in, so an Activity passed here
        // is not retained. A null context throws NullPointerException at this call.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.region = region;
        this.deviceId = deviceId;
        this.serverId = serverId;
        this.roleId = roleId;
    }

    public Context getContext() { return context; }

    /**
     * Unlike the constructor, this stores the given context as is, without calling
     * getApplicationContext.
     */
    public void setContext(Context context) { this.context = context; }

    public String getAppId() { return appId; }

    public int getRegion() { return region; }

    public String getDeviceId() { return deviceId; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public int getServerId() { return serverId; }

    public void setServerId(int serverId) { this.serverId = serverId; }

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public String getLibLoaderName() { return libLoaderName; }

    public String getSubProcessInitCallbackName() { return subProcessInitCallbackName; }

    public void setSubProcessInitCallbackName(String subProcessInitCallbackName) {
        this.subProcessInitCallbackName = subProcessInitCallbackName;
    }

    public void setLibLoaderName(String libLoaderName) { this.libLoaderName = libLoaderName; }

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public void setNeedRemoteHighlightSwitch(boolean needRemoteHighlightSwitch) {
        this.needRemoteHighlightSwitch = needRemoteHighlightSwitch;
    }

    public boolean isNeedRemoteHighlightSwitch() { return needRemoteHighlightSwitch; }

    @Override
    public String toString() {
        // Includes the context's own toString, which prints null after deserialization until
        // setContext is called.
        return "MakerConfig{" +
                "context=" + context +
                ", appId='" + appId + '\'' +
                ", region=" + region +
                ", deviceId='" + deviceId + '\'' +
                ", serverId=" + serverId +
                ", roleId='" + roleId + '\'' +
                ", libLoaderName='" + libLoaderName + '\'' +
                ", subProcessInitCallbackName='" + subProcessInitCallbackName + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", needRemoteHighlightSwitch=" + needRemoteHighlightSwitch +
                '}';
    }
}
