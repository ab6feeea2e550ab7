package stubserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for a game's server side) for the in-game browser:
 * the domains whose pages may call the protected bridge methods.
 */
public final class WebViewRoutes {
    static final List<String> WHITE_LIST = Arrays.asList("gsdk.test", "example.com");
    /** Partner pages (client ids) and the bridge methods the config center lets them call. */
    static final Map<String, List<String>> PARTNER_CALLS = new LinkedHashMap<>();

    static {
        PARTNER_CALLS.put("partner_1", Arrays.asList("app.getAppInfo", "close"));
    }

    private WebViewRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/web/whitelist", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("WHITE_LIST", WHITE_LIST);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("message", "success");
            answer.put("data", data);
            return answer;
        });
        // Config center: the methods a partner page may call; an unknown client id fails.
        LocalGameServer.route("/bridge/config", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            List<String> calls = PARTNER_CALLS.get(req.param("client_id"));
            if (calls == null || req.param("partner_domain") == null) {
                answer.put("message", "error");
                return answer;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("call", calls);
            data.put("info", Arrays.asList());
            data.put("event", Arrays.asList("view.onPageVisible"));
            answer.put("message", "success");
            answer.put("data", data);
            return answer;
        });
    }
}
