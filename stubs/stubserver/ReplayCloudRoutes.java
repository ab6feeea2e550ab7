package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers of the local game server (stand-in for the replay cloud record server): a started
 * battle gets an alias id; its video is in the making (progress 0.5) at the first look of the
 * video list and made (status 1, a play url of this server, base64) from the second on. Battles
 * the server recorded (RECORDED_BATTLES: battle id -> video name) match the exist check and have
 * status 1 in the battle status map. Missing parameters answer -1002.
 */
public final class ReplayCloudRoutes {
    /** Battles the cloud recorded, battle id -> video name. */
    public static final Map<String, String> RECORDED_BATTLES = new ConcurrentHashMap<>();
    /** Battle ids of the videos by alias id, and the number of looks at each. */
    private static final Map<String, String> VIDEOS = new ConcurrentHashMap<>();
    private static final Map<String, AtomicInteger> LOOKS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final String PATH = "/gsdk/video_record/cloud/";

    private ReplayCloudRoutes() {
    }

    public static void register() {
        LocalGameServer.route(PATH + "start", req -> {
            String battle = req.param("battle_id");
            if (CDKeyRoutes.isEmpty(battle) || CDKeyRoutes.isEmpty(req.param("role_id"))) {
                return CDKeyRoutes.answer(-1002, "battle_id and role_id are required");
            }
            String aliasId = "cloud-" + NEXT.getAndIncrement();
            VIDEOS.put(aliasId, battle);
            LOOKS.put(aliasId, new AtomicInteger());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("alias_id", aliasId);
            data.put("recommend_next_time", 1);
            return withData(data);
        });
        LocalGameServer.route(PATH + "exist", req -> {
            String battle = req.param("battle_id");
            if (CDKeyRoutes.isEmpty(battle)) {
                return CDKeyRoutes.answer(-1002, "battle_id is required");
            }
            String name = RECORDED_BATTLES.get(battle);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_match", name == null ? 0 : 1);
            data.put("video_name", name == null ? "" : name);
            data.put("record_extra", name == null ? "" : "extra-" + battle);
            return withData(data);
        });
        LocalGameServer.route(PATH + "video_list", req -> {
            String ids = req.param("alias_ids");
            if (CDKeyRoutes.isEmpty(ids)) {
                return CDKeyRoutes.answer(-1002, "alias_ids is required");
            }
            List<Object> list = new ArrayList<>();
            for (String aliasId : ids.split(",")) {
                String battle = VIDEOS.get(aliasId);
                if (battle != null) {
                    list.add(video(aliasId, battle, LOOKS.get(aliasId).incrementAndGet() > 1));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("video_list", list);
            data.put("recommend_next_time", 1);
            return withData(data);
        });
        LocalGameServer.route(PATH + "delete", req -> {
            String ids = req.param("alias_ids");
            if (CDKeyRoutes.isEmpty(ids)) {
                return CDKeyRoutes.answer(-1002, "alias_ids is required");
            }
            for (String aliasId : ids.split(",")) {
                VIDEOS.remove(aliasId);
            }
            return CDKeyRoutes.answer(0, "success");
        });
        LocalGameServer.route(PATH + "battle_status", req -> {
            String ids = req.param("battle_ids");
            if (CDKeyRoutes.isEmpty(ids)) {
                return CDKeyRoutes.answer(-1002, "battle_ids is required");
            }
            Map<String, Object> status = new LinkedHashMap<>();
            for (String battle : ids.split(",")) {
                status.put(battle, RECORDED_BATTLES.containsKey(battle) ? 1 : 0);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status_map", status);
            return withData(data);
        });
    }

    private static Map<String, Object> video(String aliasId, String battle, boolean made) {
        String url = LocalGameServer.baseUrl() + "/gsdk/video_record/cloud/file/" + aliasId + ".mp4";
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("status", made ? 1 : 0);
        video.put("progress", made ? 1.0 : 0.5);
        video.put("alias_id", aliasId);
        video.put("battle_id", battle);
        video.put("vid", "v-" + aliasId);
        video.put("video_name", battle + ".mp4");
        video.put("duration", 30);
        video.put("size", 4096);
        video.put("create_time", 1700000000L);
        video.put("play_url", made ? Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)) : "");
        return video;
    }

    static Map<String, Object> withData(Object data) {
        Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
        answer.put("log_id", "log-" + System.nanoTime());
        answer.put("data", data);
        return answer;
    }
}
