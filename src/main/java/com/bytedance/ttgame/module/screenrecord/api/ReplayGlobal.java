package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The role and server the game last named for replay (requestReplaySDKInit, or the first
 * highlight task); the record service falls back to them when the SDK config holds none.
 */
public class ReplayGlobal implements IReplayGlobalService {

    private static final ReplayGlobal INSTANCE = new ReplayGlobal();

    /**
     * Volatile so a value set on one thread is seen on others; the two fields are set separately,
     * so a reader may see a new server with an old role.
     */
    private volatile int serverId;
    private volatile String roleId = "";

    private ReplayGlobal() {
    }

    public static ReplayGlobal getInstance() {
        return INSTANCE;
    }

    public int getServerId() {
        return serverId;
    }

    @Override
    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    @Override
    public void setRoleId(String roleId) {
        // Null becomes an empty string, so getRoleId never answers null.
        this.roleId = roleId == null ? "" : roleId;
    }
}
