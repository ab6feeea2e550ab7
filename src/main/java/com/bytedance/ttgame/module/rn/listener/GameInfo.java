package com.bytedance.ttgame.module.rn.listener;

/**
 * The game's role and server, as the game reports them.
 */
public class GameInfo {
    public String roleId;
    public String serverId;
    public String roleName;
    public String serverName;

    /**
     * The public fields can be set directly; the getters only read them and add nothing.
     */
    public String getRoleid() {
        return roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRolename() {
        return roleName;
    }

    public String getServername() {
        return serverName;
    }
}
