package stubserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for the SDK's account server) for the cloud
 * configuration of a channel: logo, protocol addresses, login ways and identity rules. A request
 * without channel_id answers -1001 (parameter error).
 */
public final class CloudRoutes {
    /** The version of the user agreement the configuration gives. */
    public static volatile String PROTOCOL_VERSION = "2.1.0";

    private CloudRoutes() {
    }

    public static void register() {
        LocalGameServer.Route route = req -> {
            String channel = req.param("channel_id");
            if (CDKeyRoutes.isEmpty(channel)) {
                return CDKeyRoutes.answer(-1001, "channel_id is required");
            }
            String host = "http://" + req.headers.getOrDefault("host", "127.0.0.1");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("logo_url", host + "/cloud/" + channel + "/logo.png");
            data.put("protocol_url", host + "/cloud/" + channel + "/agreement.html");
            data.put("policy_url", host + "/cloud/" + channel + "/privacy.html");
            data.put("protocol_url_version", PROTOCOL_VERSION);
            data.put("policy_url_version", "3.0.0");
            data.put("identity_type", 2);
            data.put("login_list", Arrays.asList(1, 5, 6, 8, 7, 27));
            data.put("display_visitor", false);
            data.put("is_can_unbind", false);
            data.put("gate_type", 1);
            data.put("age_limit", 18);
            data.put("gate_cd", 30);
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        };
        LocalGameServer.route("/gsdk/account/request_cloud", route);
        LocalGameServer.route("/v3/account/request_cloud", route);
    }
}
