package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for the Gumiho activity server) for the RN pages:
 * the entries and the notifies of a rule id (type) newer than the version the caller has (each
 * type has two of each, versions 1 and 2), the activity list (one scene of two activities), the
 * face activity of a scene type, the red dots (notifies) of the activities, all or the one of an
 * id, and the KV config (the game's own values under cp_config). A fetch or face check without
 * type answers -1001 (parameter error).
 */
public final class GumihoRoutes {
    private GumihoRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gumiho/api/entry/fetch", req -> {
            String type = req.param("type");
            if (CDKeyRoutes.isEmpty(type)) {
                return CDKeyRoutes.answer(-1001, "type is required");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("type", type);
            data.put("version", 2);
            data.put("entries", newer(type, "entry", req.param("version")));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/gumiho/api/notify/fetch", req -> {
            String type = req.param("type");
            if (CDKeyRoutes.isEmpty(type)) {
                return CDKeyRoutes.answer(-1001, "type is required");
            }
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", newer(type, "notify", req.param("version")));
            return answer;
        });
        LocalGameServer.route("/gumiho/api/kv/config", req -> kvConfig());
        LocalGameServer.route("/gumiho/api/notify/list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : Arrays.asList("act_main", "act_rank")) {
                if (CDKeyRoutes.isEmpty(req.param("id")) || id.equals(req.param("id"))) {
                    Map<String, Object> notify = new LinkedHashMap<>();
                    notify.put("count", String.valueOf(list.size() + 1));
                    notify.put("type", "1");
                    notify.put("custom", "");
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", id);
                    item.put("in_game_id", "g_" + id);
                    item.put("notify", notify);
                    list.add(item);
                }
            }
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", list);
            return answer;
        });
        LocalGameServer.route("/gumiho/api/activity/list", req -> {
            Map<String, Object> scene = new LinkedHashMap<>();
            scene.put("scene_id", "1");
            scene.put("activities", Arrays.asList(activity("act_main", "act", "Main"), activity("act_rank", "act", "Rank")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("scenes", Arrays.asList(scene));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/gumiho/api/activity/face_check", req -> {
            String type = req.param("type");
            if (CDKeyRoutes.isEmpty(type)) {
                return CDKeyRoutes.answer(-1001, "type is required");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("activities", Arrays.asList(activity("face_" + type, "face", type)));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
    }

    private static Map<String, Object> activity(String id, String channel, String module) {
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("activity_id", id);
        activity.put("activity_url", "gumiho://page?rctModule=" + channel + "&rctModuleName=" + module);
        activity.put("gecko_channel_name", channel);
        return activity;
    }

    private static Map<String, Object> kvConfig() {
        Map<String, Object> cp = new LinkedHashMap<>();
        cp.put("season", "s3");
        cp.put("shop_open", "1");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cp_config", cp);
        data.put("byte_sync", false);
        Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
        answer.put("data", data);
        return answer;
    }

    /** The items of the type whose version is above the caller's (none given: all). */
    private static List<Map<String, Object>> newer(String type, String kind, String version) {
        long have = CDKeyRoutes.isEmpty(version) ? 0 : (long) Double.parseDouble(version);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int v = 1; v <= 2; v++) {
            if (v > have) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put(kind + "_id", type + "_" + kind + "_" + v);
                item.put("version", v);
                item.put("title", kind + " " + v + " of " + type);
                items.add(item);
            }
        }
        return items;
    }
}
