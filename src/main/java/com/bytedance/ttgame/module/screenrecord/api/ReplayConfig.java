/*
 * Holds the settings passed to the replay service's init: app, device, unique and role
 * identifiers, server id and region come from the constructor, while main process name, library
 * loader name, sub-process init callback name and the remote highlight switch flag are set through
 * optional setters.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import android.content.Context;

public class ReplayConfig {
    /**
     * Allowed region codes; REGION_CN, value 0, is the field default, though the only constructor
     * always overwrites it with its argument.
     */
    public static final int REGION_CN = 0;
    public static final int REGION_SG = 10;
    public static final int REGION_VA = 20;

    private Context context;
    private String appId = "";
    /**
     * Public as well as exposed by getRegion, so callers can change the region after construction
     * without any check against the three codes.
     */
    public int region = REGION_CN;
    private String deviceId = "";
    private String uniqueId = "";
    private int serverId = 0;
    private String roleId = "";
    private String mainProcessName = "";
    private String libLoaderName = "";
    /**
     * On unless setNeedRemoteHighlightSwitch(false) is called.
     */
    private boolean needRemoteHighlightSwitch = true;
    private String subInitCallbackName = "";

    public String getSubInitCallbackName() {
        return subInitCallbackName;
    }

    public void setSubInitCallbackName(String subInitCallbackName) {
        this.subInitCallbackName = subInitCallbackName;
    }

    /**
     * Arguments are stored as given, so a null string replaces the empty-string default.
     */
    public ReplayConfig(Context context, String appId, int region,
                        String deviceId, String uniqueId, int serverId,
                        String roleId) {
        this.context = context;
        this.appId = appId;
        this.region = region;
        this.deviceId = deviceId;
        this.uniqueId = uniqueId;
        this.serverId = serverId;
        this.roleId = roleId;
    }

    public Context getContext() {
        return context;
    }


    public String getAppId() {
        return appId;
    }

    public int getRegion() {
        return region;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getMainProcessName() {
        return mainProcessName;
    }

    public String getLibLoaderName() {
        return libLoaderName;
    }

    public void setMainProcessName(String mainProcessName) {
        this.mainProcessName = mainProcessName;
    }

    public void setLibLoaderName(String libLoaderName) {
        this.libLoaderName = libLoaderName;
    }

    public boolean isNeedRemoteHighlightSwitch() {
        return needRemoteHighlightSwitch;
    }

    public void setNeedRemoteHighlightSwitch(boolean needRemoteHighlightSwitch) {
        this.needRemoteHighlightSwitch = needRemoteHighlightSwitch;
    }
}
