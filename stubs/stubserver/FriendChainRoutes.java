package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for a game's server side) for the friend chain:
 * whether the user named by access_token let the game read the friends of a platform, the friends,
 * and the open id exchange. The stand-in user has granted every platform code above 0 and has
 * FRIENDS friends there; a request without access_token answers -1202, one with a platform code
 * of 0 or below -1001.
 */
public final class FriendChainRoutes {
    private static final int FRIENDS = 2;

    private FriendChainRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/relation/auth/permission", req -> {
            Map<String, Object> error = error(req);
            return error != null ? error : ok(java.util.Collections.singletonMap("has_permission", true));
        });
        LocalGameServer.route("/relation/auth/friends", req -> {
            Map<String, Object> error = error(req);
            if (error != null) {
                return error;
            }
            boolean roles = Boolean.parseBoolean(req.param("want_role_info"));
            List<Map<String, Object>> friends = new ArrayList<>();
            for (int i = 1; i <= FRIENDS; i++) {
                friends.add(friend(req.param("platform_code") + "_friend_" + i, roles));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", friends);
            data.put("has_more", false);
            return ok(data);
        });
        LocalGameServer.route("/relation/auth/open_id/convert", req -> {
            Map<String, Object> error = error(req);
            if (error != null) {
                return error;
            }
            boolean roles = Boolean.parseBoolean(req.param("want_role_info"));
            List<Map<String, Object>> friends = new ArrayList<>();
            for (String pair : req.body == null ? new String[0] : req.body.split("&")) {
                if (pair.startsWith("open_ids=")) {
                    friends.add(friend(java.net.URLDecoder.decode(pair.substring(9), java.nio.charset.StandardCharsets.UTF_8), roles));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", friends);
            data.put("has_more", false);
            return ok(data);
        });
    }

    private static Map<String, Object> friend(String openId, boolean roles) {
        Map<String, Object> friend = new LinkedHashMap<>();
        friend.put("open_id", openId);
        friend.put("nickname", "nick_" + openId);
        friend.put("avatar_url", "");
        if (roles) {
            Map<String, Object> role = new LinkedHashMap<>();
            role.put("role_id", openId + "_role");
            role.put("server_id", 101);
            friend.put("role_info", java.util.Collections.singletonList(role));
        }
        return friend;
    }

    private static Map<String, Object> error(LocalGameServer.Req req) {
        String token = req.param("access_token");
        if (token == null || token.isEmpty() || "null".equals(token)) {
            return answer(-1202, "access_token invalid");
        }
        String platform = req.param("platform_code");
        try {
            if (platform == null || Integer.parseInt(platform) <= 0) {
                return answer(-1001, "param error");
            }
        } catch (NumberFormatException e) {
            return answer(-1001, "param error");
        }
        return null;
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
