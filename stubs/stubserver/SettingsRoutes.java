package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answer of the local game server (stand-in for the SDK's settings server) for the remote
 * settings of a game: the pay settings (plain order traffic, design type 1) and game turbo's
 * ("game_turbo": how long a vendor session waits for the device before it falls back); every other
 * setting keeps the default the SDK's code gives it. A test that needs other settings replaces the route.
 */
public final class SettingsRoutes {

    private SettingsRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/service/settings/v3/", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("gsdk_pay", Map.of("design_type", 1));
            settings.put("game_turbo", Map.of("default_config", Map.of("callback_delay_time", 500)));
            data.put("settings", settings);
            data.put("vid_infos", new LinkedHashMap<String, Object>());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("message", "success");
            answer.put("data", data);
            return answer;
        });
    }
}
