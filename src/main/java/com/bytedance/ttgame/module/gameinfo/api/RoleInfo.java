package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.annotations.SerializedName;

/**
 * One role of the current user and the server it plays on.
 */
public class RoleInfo {

    /**
     * Keys follow the server's JSON through SerializedName; a Java field may be renamed freely,
     * but changing a key makes Gson leave that field unset.
     */
    @SerializedName("role_id")
    private String roleId;

    @SerializedName("role_name")
    private String roleName;

    /**
     * Primitive fields stay 0 when their key is absent, so a sent 0 and a missing key look the
     * same.
     */
    @SerializedName("role_level")
    private int roleLevel;

    @SerializedName("server_id")
    private int serverId;

    @SerializedName("server_name")
    private String serverName;

    /**
     * Kept apart from server_id; both are stored as the response sends them.
     */
    @SerializedName("real_server_id")
    private int realServerId;

    @SerializedName("avatar_url")
    private String avatarUrl;

    /**
     * A long, unlike the int openTimestamp of ServerInfo.
     */
    @SerializedName("last_login_time")
    private long lastLoginTime;

    /**
     * The JSON key is "extra", not "extraInfo".
     */
    @SerializedName("extra")
    private String extraInfo;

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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getRealServerId() {
        return realServerId;
    }

    public void setRealServerId(int realServerId) {
        this.realServerId = realServerId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
