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
    }
}
