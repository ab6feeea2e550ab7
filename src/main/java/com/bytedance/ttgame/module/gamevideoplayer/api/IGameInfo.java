package com.bytedance.ttgame.module.gamevideoplayer.api;

import org.json.JSONObject;

/**
 * The game's identity (app, server, role) and extra fields sent with the player's events. The
 * setters return this for chaining.
 */
public interface IGameInfo {
    IGameInfo setAppId(String appId);

    IGameInfo setServerId(String serverId);

    IGameInfo setRoleId(String roleId);

    IGameInfo set(String key, Object value);

    /**
     * setGameInfo turns each key of this object into a common parameter of later player events.
     */
    JSONObject toJSONObject();
}
