package stubserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Answers of the local game server (stand-in for a game's server side) for the CD key service.
 * CD key exchange: the keys in CD_KEYS are valid; another key answers 1, a request without
 * role_id 3. Gift exchange: the activities in ACTIVITIES have packages; another activity answers
 * 1, one without process_id 3. Nothing is remembered between requests.
 */
public final class CDKeyRoutes {
    static final Set<String> CD_KEYS = new HashSet<>(Arrays.asList("GSDK2024", "WELCOME100"));
    static final Set<String> ACTIVITIES = new HashSet<>(Arrays.asList("1001", "1002"));

    private CDKeyRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/cdkey/exchange", req -> {
            if (isEmpty(req.param("role_id"))) {
                return answer(3, "role_id is required");
            }
            if (!CD_KEYS.contains(req.param("cdkey"))) {
                return answer(1, "cdkey is invalid");
            }
            return answer(0, "success");
        });
        LocalGameServer.route("/gsdk/gift/exchange", req -> {
            String activityId = req.param("activity_id");
            String processId = req.param("process_id");
            if (!ACTIVITIES.contains(activityId)) {
                return answer(1, "activity not found");
            }
            if (isEmpty(processId)) {
                return answer(3, "process_id is required");
            }
            Map<String, Object> process = new LinkedHashMap<>();
            process.put("activity_id", activityId);
            process.put("process_id", processId);
            process.put("status", "received");
            Map<String, Object> reward = new LinkedHashMap<>();
            reward.put("item_id", processId + "_item");
            reward.put("count", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("process", process);
            data.put("rewards", Collections.singletonList(reward));
            Map<String, Object> answer = answer(0, "success");
            answer.put("data", data);
            return answer;
        });
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
