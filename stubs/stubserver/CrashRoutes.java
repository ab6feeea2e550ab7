package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for the crash collection server): a crash report
 * (Java, launch, native, game) is taken when it is JSON with a "header" naming the app ("aid")
 * and some "data"; else it answers 400. Events are taken as given.
 */
public final class CrashRoutes {
    private CrashRoutes() {
    }

    public static void register() {
        LocalGameServer.Route report = req -> {
            JsonObject json = req.json;
            JsonObject header = json == null || !json.has("header") || !json.get("header").isJsonObject()
                    ? null : json.getAsJsonObject("header");
            if (header == null || !header.has("aid") || !json.has("data")) {
                req.status(400);
                return message("report needs a header with aid and data");
            }
            return message("success");
        };
        LocalGameServer.route("/monitor/collect/c/crash", report);
        LocalGameServer.route("/monitor/collect/c/exception", report);
        LocalGameServer.route("/monitor/collect/c/native_bin_crash", report);
        LocalGameServer.route("/monitor/collect/c/event", req -> message("success"));
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", text);
        return answer;
    }
}
