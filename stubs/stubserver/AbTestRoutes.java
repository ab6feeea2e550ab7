package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for a game's server side) for the A/B test
 * settings: one experiment, EXPERIMENT, whose value is "B" for a request with sdk_open_id (a
 * logged-in user) and "A" without one, with its vid.
 */
public final class AbTestRoutes {
    static final String EXPERIMENT = "gsdk_abtest_demo";

    private AbTestRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/abtest/settings", req -> {
            String group = CDKeyRoutes.isEmpty(req.param("sdk_open_id")) ? "A" : "B";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("settings", Collections.singletonMap(EXPERIMENT, group));
            data.put("vid_infos", Collections.singletonMap(EXPERIMENT, "vid_" + group));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
    }
}
