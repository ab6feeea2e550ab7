package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the local game server (stand-in for a game's image server) for the media upload.
 * Upload parameters: given for any image_token, or for a role (server_id, role_id) without one;
 * images up to MAX_IMAGE_MB. Review: needs gsdk_open_id; an image whose image_uri is in
 * REJECTED_URIS fails, others pass; the verdict is kept per image_token for a redo. Image URLs:
 * UUID -> this server's /gimage/cdn/UUID, with "~WxH" when a size is asked. Missing parameters
 * answer -1002.
 */
public final class MediaUploadRoutes {
    public static volatile int MAX_IMAGE_MB = 5;
    /** Store uris of images that fail the review. */
    public static final Set<String> REJECTED_URIS = ConcurrentHashMap.newKeySet();
    /** Review verdicts by image_token. */
    public static final Map<String, Boolean> REVIEWS = new ConcurrentHashMap<>();

    private MediaUploadRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gimage/api/v1/vcloud/params", req -> {
            if (CDKeyRoutes.isEmpty(req.param("image_token"))) {
                return CDKeyRoutes.answer(-1002, "image_token is required");
            }
            return withData(uploadParams());
        });
        LocalGameServer.route("/gimage/api/v1/no-audit/upload", req -> {
            if (CDKeyRoutes.isEmpty(req.param("server_id")) || CDKeyRoutes.isEmpty(req.param("role_id"))) {
                return CDKeyRoutes.answer(-1002, "server_id and role_id are required");
            }
            return withData(uploadParams());
        });
        LocalGameServer.route("/gimage/api/v1/review", req -> {
            JsonObject info = req.json == null ? null : req.json.getAsJsonObject("image_info");
            String token = req.param("image_token");
            if (CDKeyRoutes.isEmpty(req.param("gsdk_open_id")) || CDKeyRoutes.isEmpty(token) || info == null
                    || !info.has("image_uri")) {
                return CDKeyRoutes.answer(-1002, "gsdk_open_id, image_token and image_info are required");
            }
            boolean pass = !REJECTED_URIS.contains(info.get("image_uri").getAsString());
            REVIEWS.put(token, pass);
            return review(pass);
        });
        LocalGameServer.route("/gimage/api/v1/review/redo", req -> {
            Boolean pass = req.param("image_token") == null ? null : REVIEWS.get(req.param("image_token"));
            if (CDKeyRoutes.isEmpty(req.param("gsdk_open_id")) || pass == null) {
                return CDKeyRoutes.answer(-1002, "gsdk_open_id and a reviewed image_token are required");
            }
            return review(pass);
        });
        LocalGameServer.route("/gimage/api/v1/image/url", req -> {
            String uuid = req.param("image_uuid");
            if (CDKeyRoutes.isEmpty(uuid)) {
                return CDKeyRoutes.answer(-1002, "image_uuid is required");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("image_url", url(uuid, req.param("width"), req.param("height")));
            return withData(data);
        });
        LocalGameServer.route("/gimage/api/v1/image/urls/batch", req -> {
            JsonArray uuids = req.json == null || !req.json.has("image_uuids") ? null : req.json.getAsJsonArray("image_uuids");
            if (uuids == null || uuids.size() == 0) {
                return CDKeyRoutes.answer(-1002, "image_uuids are required");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (JsonElement uuid : uuids) {
                data.put(uuid.getAsString(), url(uuid.getAsString(), req.param("width"), req.param("height")));
            }
            return withData(data);
        });
    }

    private static Map<String, Object> uploadParams() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("vcloud_token", "local-upload-token");
        data.put("vcloud_host", "127.0.0.1");
        data.put("file_retry_count", 1);
        data.put("slice_retry_count", 2);
        data.put("slice_timeout", 40);
        data.put("socket_num", 1);
        data.put("max_fail_times", 30);
        data.put("max_image_volumn", MAX_IMAGE_MB);
        data.put("vcloud_cdn_host", LocalGameServer.baseUrl() + "/gimage/cdn");
        return data;
    }

    private static Map<String, Object> review(boolean pass) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("review_result", pass);
        data.put("timeout_release", false);
        return withData(data);
    }

    private static String url(String uuid, String width, String height) {
        boolean sized = !CDKeyRoutes.isEmpty(width) && !"0".equals(width) && !CDKeyRoutes.isEmpty(height) && !"0".equals(height);
        return LocalGameServer.baseUrl() + "/gimage/cdn/" + uuid + (sized ? "~" + width + "x" + height : "");
    }

    private static Map<String, Object> withData(Object data) {
        Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
        answer.put("data", data);
        return answer;
    }
}
