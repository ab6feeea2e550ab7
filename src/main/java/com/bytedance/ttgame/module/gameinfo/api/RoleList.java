package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The current user's roles on all servers.
 */
public class RoleList {

    /**
     * Null, not an empty list, when the response has no role_list key.
     */
    @SerializedName("role_list")
    private List<RoleInfo> roleList;

    public List<RoleInfo> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        this.roleList = roleList;
    }
}
