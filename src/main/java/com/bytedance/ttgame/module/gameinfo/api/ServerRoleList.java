package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Zone list and role list of one request.
 */
public class ServerRoleList {

    /**
     * The same zone_list key as ServerList, but named serverList here: it holds zones, not
     * servers.
     */
    @SerializedName("zone_list")
    private List<ZoneInfo> serverList;

    /**
     * Null when the response lacks role_list.
     */
    @SerializedName("role_list")
    private List<RoleInfo> roleList;

    public List<ZoneInfo> getServerList() {
        return serverList;
    }

    public void setServerList(List<ZoneInfo> serverList) {
        this.serverList = serverList;
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }
}
