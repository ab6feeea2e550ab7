package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Zone list, role list and ping of the game's servers. Timeouts are in seconds; zero or less
 * means the default timeout.
 */
public interface IGameInfoService extends IModuleApi {

    /**
     * Exactly one of the two methods is called per request.
     */
    interface GetGameInfoCallback<T> {
        /**
         * Receives the parsed result of the request that was given this callback.
         */
        void onSuccess(T data);

        /**
         * Receives why the request failed; onSuccess is then not called for it.
         */
        void onFail(GSDKError error);
    }

    void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback);

    /**
     * timeout is in seconds and may be fractional, so 1.5 waits one and a half seconds; 0 or a
     * negative value falls back to the default.
     */
    void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback, double timeout);

    void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback, double timeout, String extraInfo);

    void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback, String extraInfo);

    void getRoleList(GetGameInfoCallback<RoleList> callback);

    void getRoleList(GetGameInfoCallback<RoleList> callback, double timeout);

    /**
     * Fetches zones and roles in one request instead of calling getServerList and getRoleList
     * apart.
     */
    void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback);

    void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback, double timeout);

    void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback, double timeout, String extraInfo);

    void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback, String extraInfo);

    /**
     * Pings each server's ping address (or its entry when it has none); each result goes to the
     * callback with the server's time set to the delay in ms.
     */
    void pingServerList(List<ServerInfo> servers, IPingServerCallback callback);

    /**
     * Same seconds rule as the other timeouts: 0 or less uses the default.
     */
    void pingServerList(List<ServerInfo> servers, IPingServerCallback callback, double timeout);

    /**
     * Pings an address ("host" or "host:port") count times, each with timeout ms, and returns the
     * result as JSON: {"delay": average ms or -1, "error": "" or the reason}.
     */
    String pingMethod(String address, int count, int timeout);
}
