package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for a game's server side) for the game info
 * service: zone list, role list, both together. The stand-in game has ZONES zones of
 * SERVERS_PER_ZONE servers; every server's entry and ping address is this server's own address,
 * so pings reach this machine. Roles are those of the user named by sdk_open_id: one on the first
 * server of each zone. A request without access_token answers -1002 (token), one without
 * sdk_open_id -2016.
 */
public final class GameInfoRoutes {
    private static final int ZONES = 2;
    private static final int SERVERS_PER_ZONE = 2;

    private GameInfoRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/game_info/zone_list", req -> ok(Collections.singletonMap("zone_list", zones(req))));
        LocalGameServer.route("/gsdk/game_info/role_list", req -> {
            Map<String, Object> error = userError(req);
            return error != null ? error : ok(Collections.singletonMap("role_list", roles(req)));
        });
        LocalGameServer.route("/gsdk/game_info/server_and_role", req -> {
            Map<String, Object> error = userError(req);
            if (error != null) {
                return error;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("zone_list", zones(req));
            data.put("role_list", roles(req));
            return ok(data);
        });
    }

    private static List<Map<String, Object>> zones(LocalGameServer.Req req) {
        String address = req.headers.getOrDefault("host", "127.0.0.1");
        String extra = req.param("extra_info");
        List<Map<String, Object>> zones = new ArrayList<>();
        for (int z = 1; z <= ZONES; z++) {
            List<Map<String, Object>> servers = new ArrayList<>();
            for (int s = 1; s <= SERVERS_PER_ZONE; s++) {
                int id = serverId(z, s);
                Map<String, Object> server = new LinkedHashMap<>();
                server.put("server_id", id);
                server.put("server_name", "Server " + id);
                server.put("server_type", 0);
                server.put("server_entry", address);
                server.put("op_status", 1);
                server.put("real_server_id", id);
                server.put("is_merged", false);
                server.put("online_load", 0);
                server.put("extra", extra);
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tag_name", s == 1 ? "recommended" : "new");
                tag.put("tag_value", 1);
                server.put("tags", Collections.singletonList(tag));
                server.put("open_timestamp", 0);
                server.put("extra_kv", Collections.singletonMap("game_version", String.valueOf(req.param("game_version"))));
                server.put("ping_addr", address);
                servers.add(server);
            }
            Map<String, Object> zone = new LinkedHashMap<>();
            zone.put("zone_id", z);
            zone.put("zone_name", "Zone " + z);
            zone.put("channel_id", "");
            zone.put("extra", extra);
            zone.put("server_list", servers);
            zones.add(zone);
        }
        return zones;
    }

    private static List<Map<String, Object>> roles(LocalGameServer.Req req) {
        String openId = req.param("sdk_open_id");
        List<Map<String, Object>> roles = new ArrayList<>();
        for (int z = 1; z <= ZONES; z++) {
            int serverId = serverId(z, 1);
            Map<String, Object> role = new LinkedHashMap<>();
            role.put("role_id", openId + "_" + serverId);
            role.put("role_name", "Role " + serverId);
            role.put("role_level", 1);
            role.put("server_id", serverId);
            role.put("server_name", "Server " + serverId);
            role.put("real_server_id", serverId);
            role.put("avatar_url", "");
            role.put("last_login_time", 0);
            roles.add(role);
        }
        return roles;
    }

    private static int serverId(int zone, int server) {
        return zone * 100 + server;
    }

    /** The error answer for a request without user, else null. */
    private static Map<String, Object> userError(LocalGameServer.Req req) {
        if (isEmpty(req.param("access_token"))) {
            return answer(-1002, "token error");
        }
        if (isEmpty(req.param("sdk_open_id"))) {
            return answer(-2016, "sdk_open_id error");
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = answer(0, "success");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
