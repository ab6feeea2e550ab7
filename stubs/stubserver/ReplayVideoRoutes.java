package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers of the local game server (stand-in for the replay video server of the highlight engine):
 * upload settings for the uploader SDKs; the game's cut info answered with one cut over the whole
 * uploaded video (as patterns with a template without edits when the device cuts); a vid edited on the device (local/async_status) kept as the player's video, and
 * registered vids (upload_vids) made into one video of the player (made at once: ret_code 100);
 * the pictures the cp_json names picked (pick_pictures), and the uploaded picked pictures made into one
 * video of the player (upload_picture_ids);
 * the player's videos are in the player's list, the role's list, the alias id lookup and the share
 * info, until deleted, and its file (made up of its vid) is served. Missing parameters answer -1001; a video of another player or none
 * answers -1001 too.
 */
public final class ReplayVideoRoutes {
    private static final String PATH = "/gsdk/video_record/";
    private static final List<Video> VIDEOS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Video>> UPLOADS = new LinkedHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    /** One video the server made, with its owner. */
    public static final class Video {
        public final String aliasId;
        public final String vid;
        public final String openId;
        public final String serverId;
        public final String roleId;
        public final String roundId;
        public final int type;
        public final long createTime = System.currentTimeMillis() / 1000;

        public Video(String aliasId, String vid, String openId, String serverId, String roleId, String roundId, int type) {
            this.aliasId = aliasId;
            this.vid = vid;
            this.openId = openId;
            this.serverId = serverId;
            this.roleId = roleId;
            this.roundId = roundId;
            this.type = type;
        }

        String shareId() {
            return "share-" + aliasId;
        }

        String playUrl() {
            return LocalGameServer.baseUrl() + PATH + "file/" + aliasId + ".mp4";
        }
    }

    private ReplayVideoRoutes() {
    }

    /** Adds a video as if the player had saved it; answers its alias id. */
    public static String store(String openId, String serverId, String roleId, String roundId) {
        String aliasId = "aid-" + NEXT.getAndIncrement();
        VIDEOS.add(new Video(aliasId, "v-" + aliasId, openId, serverId, roleId, roundId, 1));
        return aliasId;
    }

    /** Adds a video made from registered vids (upload_vids); answers the upload id its making is polled by. */
    public static String storeUpload(String openId, String serverId, String roleId, String roundId) {
        String aliasId = "aid-" + NEXT.getAndIncrement();
        Video video = new Video(aliasId, "v-" + aliasId, openId, serverId, roleId, roundId, 2);
        VIDEOS.add(video);
        String uploadId = "upload-" + NEXT.getAndIncrement();
        synchronized (UPLOADS) {
            UPLOADS.put(uploadId, List.of(video));
        }
        return uploadId;
    }

    /** The videos the server holds now. */
    public static List<Video> videos() {
        return new ArrayList<>(VIDEOS);
    }

    public static void clear() {
        VIDEOS.clear();
        synchronized (UPLOADS) {
            UPLOADS.clear();
        }
    }

    public static void register() {
        LocalGameServer.route(PATH + "upload_sign", req -> {
            if (CDKeyRoutes.isEmpty(req.param("replay_trace_id"))) {
                return fail("replay_trace_id is required");
            }
            Map<String, Object> sts = stsAuth(req);
            sts.put("space_name", "replay");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("authorization", "auth-" + req.param("replay_trace_id"));
            data.put("uploadType", 1);
            data.put("hostName", host());
            data.put("sliceSize", 512 * 1024);
            data.put("user_key", req.param("sdk_open_id"));
            data.put("sts_auth", sts);
            return withData(data);
        });
        LocalGameServer.route(PATH + "pic_upload_sign", req -> {
            Map<String, Object> sts = stsAuth(req);
            sts.put("service_id", "replay-pictures");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("host_name", host());
            data.put("authorization", "auth-" + req.param("replay_trace_id"));
            data.put("sts_auth", sts);
            return withData(data);
        });
        // the device cuts (local/...): the cuts are its patterns, edited by a template without
        // edits; a collection (ailab_process_type 3) is made of the remote cuts
        LocalGameServer.Route cutInfo = req -> {
            String roundId = req.param("round_id");
            if (CDKeyRoutes.isEmpty(roundId) || CDKeyRoutes.isEmpty(req.param("cp_json"))) {
                return fail("round_id and cp_json are required");
            }
            float duration = parseFloat(req.param("video_duration")) / 1000f;
            String aliasId = "aid-" + NEXT.getAndIncrement();
            Map<String, Object> cut = new LinkedHashMap<>();
            cut.put("unique_name", roundId + "-0");
            cut.put("st_time", 0f);
            cut.put("ed_time", duration);
            cut.put("highlight_name", "highlight");
            cut.put("alias_id", aliasId);
            List<Object> cuts = new ArrayList<>();
            if (duration > 0) {
                cuts.add(cut);
            }
            boolean local = req.path.contains("/local/");
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("template", "{}");
            template.put("width", (int) parseFloat(req.param("video_width")));
            template.put("height", (int) parseFloat(req.param("video_height")));
            template.put("extra", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cut_info_list", local ? new ArrayList<>() : cuts);
            data.put("patterns", local ? cuts : new ArrayList<>());
            data.put("templates", local ? List.of(template) : new ArrayList<>());
            data.put("upload_remote_info_list", "3".equals(req.param("ailab_process_type")) ? cuts : new ArrayList<>());
            data.put("alias_id", aliasId);
            data.put("share_id", "share-" + aliasId);
            return withData(data);
        };
        LocalGameServer.route(PATH + "upload_cp_json", cutInfo);
        LocalGameServer.route(PATH + "local/upload_cp_json", cutInfo);
        // the pictures of a record: the server picks every picture the game's cp_json names (pic_name)
        LocalGameServer.route(PATH + "pick_pictures", req -> {
            if (CDKeyRoutes.isEmpty(req.param("round_id")) || CDKeyRoutes.isEmpty(req.param("cp_json"))) {
                return fail("round_id and cp_json are required");
            }
            List<Object> picked = new ArrayList<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"pic_name\"\\s*:\\s*\"([^\"]+)\"").matcher(req.param("cp_json"));
            while (m.find()) {
                picked.add(Map.of("pic_name", m.group(1)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("choose_pics", picked);
            data.put("alias_id", "aid-" + NEXT.getAndIncrement());
            data.put("match_info", "match-" + req.param("round_id"));
            data.put("match_success", !picked.isEmpty());
            return withData(data);
        });
        // a video uploaded and edited on the device: the server keeps it as the player's video
        LocalGameServer.route(PATH + "local/async_status", req -> {
            if (CDKeyRoutes.isEmpty(req.param("vid")) || CDKeyRoutes.isEmpty(req.param("round_id"))) {
                return fail("vid and round_id are required");
            }
            String aliasId = CDKeyRoutes.isEmpty(req.param("alias_id")) ? "aid-" + NEXT.getAndIncrement() : req.param("alias_id");
            if (byAliasIds(aliasId).isEmpty()) {
                VIDEOS.add(new Video(aliasId, req.param("vid"), req.param("sdk_open_id"), req.param("server_id"),
                        req.param("role_id"), req.param("round_id"), 1));
            }
            return withData(null);
        });
        LocalGameServer.route(PATH + "upload_vids", req -> {
            String infos = req.param("video_infos");
            if (CDKeyRoutes.isEmpty(infos) || CDKeyRoutes.isEmpty(req.param("round_id"))) {
                return fail("video_infos and round_id are required");
            }
            JsonArray parts = JsonParser.parseString(infos).getAsJsonArray();
            if (parts.size() == 0) {
                return fail("no video to make");
            }
            String aliasId = CDKeyRoutes.isEmpty(req.param("alias_id")) ? "aid-" + NEXT.getAndIncrement() : req.param("alias_id");
            // the parts are made into one video, named by the first part's vid
            String vid = parts.get(0).getAsJsonObject().get("vid").getAsString();
            return made(new Video(aliasId, vid, req.param("sdk_open_id"), req.param("server_id"), req.param("role_id"),
                    req.param("round_id"), (int) parseFloat(req.param("highlight_process_type"))));
        });
        // the uploaded pictures of a pick (pic_info: each picked name with its stored image id) made
        // into one video of the player, named by the first image id
        LocalGameServer.route(PATH + "upload_picture_ids", req -> {
            String infos = req.param("pic_info");
            if (CDKeyRoutes.isEmpty(infos) || CDKeyRoutes.isEmpty(req.param("round_id"))
                    || CDKeyRoutes.isEmpty(req.param("match_info"))) {
                return fail("pic_info, round_id and match_info are required");
            }
            JsonArray pictures = JsonParser.parseString(infos).getAsJsonArray();
            for (int i = 0; i < pictures.size(); i++) {
                if (CDKeyRoutes.isEmpty(pictures.get(i).getAsJsonObject().get("image_id").getAsString())) {
                    return fail("a picture was not uploaded");
                }
            }
            if (pictures.size() == 0) {
                return fail("no picture to make");
            }
            String aliasId = "aid-" + NEXT.getAndIncrement();
            return made(new Video(aliasId, pictures.get(0).getAsJsonObject().get("image_id").getAsString(),
                    req.param("sdk_open_id"), req.param("server_id"), req.param("role_id"), req.param("round_id"), 6));
        });
        LocalGameServer.route(PATH + "v2/processed_video", req -> {
            List<Video> made;
            synchronized (UPLOADS) {
                made = UPLOADS.get(req.param("upload_id"));
            }
            if (made == null) {
                return fail("no such upload_id");
            }
            return processed(made);
        });
        LocalGameServer.route(PATH + "processed_video", req -> {
            String ids = req.param("alias_ids");
            if (CDKeyRoutes.isEmpty(ids)) {
                return fail("alias_ids is required");
            }
            return processed(byAliasIds(ids));
        });
        LocalGameServer.route(PATH + "user_video_list", req -> {
            String openId = req.param("sdk_open_id");
            if (CDKeyRoutes.isEmpty(openId)) {
                return fail("sdk_open_id is required");
            }
            List<Video> mine = new ArrayList<>();
            for (Video v : CDKeyRoutes.isEmpty(req.param("alias_ids")) ? VIDEOS : byAliasIds(req.param("alias_ids"))) {
                if (openId.equals(v.openId)) {
                    mine.add(v);
                }
            }
            int size = (int) parseFloat(req.param("page_size"));
            int page = Math.max((int) parseFloat(req.param("page")), 1);
            int from = size > 0 ? Math.min((page - 1) * size, mine.size()) : 0;
            int to = size > 0 ? Math.min(from + size, mine.size()) : mine.size();
            List<Object> list = new ArrayList<>();
            for (Video v : mine.subList(from, to)) {
                list.add(videoInfo(v));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("video_list", list);
            data.put("balance", 0);
            data.put("current_page", page);
            data.put("total_page_count", size > 0 ? (mine.size() + size - 1) / size : 1);
            data.put("total_video_count", mine.size());
            data.put("has_more", to < mine.size());
            return withData(data);
        });
        LocalGameServer.route(PATH + "delete", req -> {
            Video video = owned(req.param("alias_id"), req.param("sdk_open_id"));
            if (video == null) {
                return fail("no such video of this player");
            }
            VIDEOS.remove(video);
            return withData(null);
        });
        LocalGameServer.route(PATH + "share_info", req -> {
            Video video = null;
            for (Video v : byAliasIds(String.valueOf(req.param("alias_id")))) {
                if (v.roleId != null && v.roleId.equals(req.param("role_id"))) {
                    video = v;
                }
            }
            if (video == null) {
                return fail("no such video of this role");
            }
            JsonObject info = new JsonObject();
            info.addProperty("alias_id", video.aliasId);
            info.addProperty("play_url", video.playUrl());
            info.addProperty("extra", String.valueOf(req.param("extra")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", info.toString());
            data.put("share_id", video.shareId());
            return withData(data);
        });
        LocalGameServer.route(PATH + "role_video_list", req -> {
            String server = req.param("target_server_id");
            String role = req.param("target_role_id");
            if (CDKeyRoutes.isEmpty(server) || CDKeyRoutes.isEmpty(role)) {
                return fail("target_server_id and target_role_id are required");
            }
            List<Video> theirs = new ArrayList<>();
            for (Video v : VIDEOS) {
                if (server.equals(v.serverId) && role.equals(v.roleId)) {
                    theirs.add(v);
                }
            }
            int from = Math.min((int) parseFloat(req.param("page_token")), theirs.size());
            int count = (int) parseFloat(req.param("count"));
            int to = count > 0 ? Math.min(from + count, theirs.size()) : theirs.size();
            List<Object> list = new ArrayList<>();
            for (Video v : theirs.subList(from, to)) {
                list.add(replayVideo(v));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("has_more", to < theirs.size());
            data.put("page_token", String.valueOf(to));
            data.put("video_list", list);
            return withData(data);
        });
        // a video's file: the server's bytes of the video it holds (as the download server gives its files)
        LocalGameServer.route(PATH + "file/{name}", req -> {
            List<Video> held = byAliasIds(req.param("name").replaceFirst("\\.mp4$", ""));
            if (held.isEmpty()) {
                req.status(404);
                return "";
            }
            return DownloadRoutes.contentOf(held.get(0).vid, 10000);
        });
        LocalGameServer.route(PATH + "video_info", req -> {
            String ids = req.param("alias_ids");
            if (CDKeyRoutes.isEmpty(ids)) {
                return fail("alias_ids is required");
            }
            List<Object> list = new ArrayList<>();
            for (Video v : byAliasIds(ids)) {
                list.add(replayVideo(v));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("video_list", list);
            return withData(data);
        });
    }

    /** Keeps a video being made; answers the upload id its making is polled by. */
    private static Map<String, Object> made(Video video) {
        VIDEOS.add(video);
        String uploadId = "upload-" + NEXT.getAndIncrement();
        synchronized (UPLOADS) {
            UPLOADS.put(uploadId, List.of(video));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("upload_id", uploadId);
        data.put("ret_code", 1);
        return withData(data);
    }

    private static List<Video> byAliasIds(String ids) {
        List<Video> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (Video v : VIDEOS) {
                if (v.aliasId.equals(id)) {
                    found.add(v);
                }
            }
        }
        return found;
    }

    private static Video owned(String aliasId, String openId) {
        for (Video v : VIDEOS) {
            if (v.aliasId.equals(aliasId) && v.openId != null && v.openId.equals(openId)) {
                return v;
            }
        }
        return null;
    }

    private static Map<String, Object> processed(List<Video> made) {
        List<Object> list = new ArrayList<>();
        for (Video v : made) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("ret_code", 100);
            video.put("vid", v.vid);
            video.put("aid", v.aliasId);
            video.put("share_id", v.shareId());
            video.put("url", base64(v.playUrl()));
            video.put("round_id", v.roundId);
            video.put("video_type", v.type);
            video.put("cover", "");
            video.put("progress", 1.0);
            video.put("template_extra", "");
            video.put("video_md5", "");
            list.add(video);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("trans_ret", list);
        return withData(data);
    }

    /** A video of the player's list (the client's VideoInfo). */
    private static Map<String, Object> videoInfo(Video v) {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("aid", v.aliasId);
        video.put("share_id", v.shareId());
        video.put("vid", v.vid);
        video.put("play_url", base64(v.playUrl()));
        video.put("video_type", v.type);
        video.put("cover_url", "");
        video.put("create_time", v.createTime);
        video.put("round_id", v.roundId);
        video.put("video_name", v.aliasId + ".mp4");
        return video;
    }

    /** A video of a role's list or an alias id lookup (the client's ReplayVideoInfo). */
    private static Map<String, Object> replayVideo(Video v) {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("video_type", v.type);
        video.put("aid", v.aliasId);
        video.put("vid", v.vid);
        video.put("url", base64(v.playUrl()));
        video.put("cover", "");
        video.put("round_id", v.roundId);
        return video;
    }

    private static String host() {
        return LocalGameServer.baseUrl().replaceFirst("^https?://", "");
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static float parseFloat(String value) {
        try {
            return value == null ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A refused request; like every answer of this server it carries a log id. */
    private static Map<String, Object> fail(String message) {
        Map<String, Object> answer = CDKeyRoutes.answer(-1001, message);
        answer.put("log_id", "log-" + System.nanoTime());
        return answer;
    }

    private static Map<String, Object> withData(Object data) {
        return ReplayCloudRoutes.withData(data);
    }

    /** The upload's temporary keys, made from the app id and the trace id of the request. */
    private static Map<String, Object> stsAuth(LocalGameServer.Req req) {
        Map<String, Object> sts = new LinkedHashMap<>();
        sts.put("host_name", host());
        sts.put("access_key_id", "ak-" + req.param("aid"));
        sts.put("secret_access_key", "sk-" + req.param("replay_trace_id"));
        sts.put("session_token", "st-" + req.param("replay_trace_id"));
        return sts;
    }
}
