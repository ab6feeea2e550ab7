package com.bytedance.ttgame.rn.api;

import com.bytedance.ttgame.engine.network.NetworkCall;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the player's role status (login, logout, heartbeat) to the Gumiho server.
 */
public class RoleStatusApi {
    /**
     * Paths of the three reports; all are posted with a query built by query().
     */
    static final String LOGIN = "/gumiho/api/role/login";
    static final String LOGOUT = "/gumiho/api/role/logout";
    static final String HEARTBEAT = "/gumiho/api/role/heartbeat";

    public static <T> NetworkCall<T> reportRoleLogin(Map<String, Object> commonParams, String appId, String body, Class<T> clz) {
        return GumihoHttp.post(LOGIN, query(commonParams, appId), body, clz);
    }

    public static <T> NetworkCall<T> reportRoleLogout(Map<String, Object> commonParams, String appId, String body, Class<T> clz) {
        return GumihoHttp.post(LOGOUT, query(commonParams, appId), body, clz);
    }

    public static <T> NetworkCall<T> reportHeartBeat(Map<String, Object> commonParams, String appId, String body, Class<T> clz) {
        return GumihoHttp.post(HEARTBEAT, query(commonParams, appId), body, clz);
    }

    /**
     * Copies commonParams, so the caller's map is never changed. A null map gives a query holding
     * only app_id. app_id always replaces any app_id the common params held.
     */
    private static Map<String, Object> query(Map<String, Object> commonParams, String appId) {
        Map<String, Object> query = commonParams == null ? new HashMap<>() : new HashMap<>(commonParams);
        query.put("app_id", appId);
        return query;
    }
}
