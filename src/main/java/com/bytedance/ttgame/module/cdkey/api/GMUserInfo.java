package com.bytedance.ttgame.module.cdkey.api;

/**
 * Who asks for a gift package of an activity; server, role and source are optional.
 */
public class GMUserInfo {
    private final String activityId;
    /**
     * Sent as process_id.
     */
    private final String packageTypeId;
    /**
     * Sent as from_h5 on every gift exchange.
     */
    private final boolean isHttp;
    private String serverId;
    private String roleID;
    private String fromSource;

    /**
     * Server, role and source start null and are left out of the request until set.
     */
    public GMUserInfo(String activityId, String packageTypeId, boolean isHttp) {
        this.activityId = activityId;
        this.packageTypeId = packageTypeId;
        this.isHttp = isHttp;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getPackageTypeId() {
        return packageTypeId;
    }

    public boolean isHttp() {
        return isHttp;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
