package com.bytedance.ttgame.module.cdkey.api;

/**
 * A CD key and the role (and its server) that redeems it.
 */
public class CDKeyInfo {
    private final String cdKey;
    private final String roleId;
    private final String serverId;

    /**
     * Any value may be null; CDKeyService then leaves that field out of the request.
     */
    public CDKeyInfo(String cdKey, String roleId, String serverId) {
        this.cdKey = cdKey;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    public String getCdKey() {
        return cdKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }
}
