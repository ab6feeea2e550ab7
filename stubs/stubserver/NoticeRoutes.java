package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for a game's server side) for the announcement
 * service: one page of two announcements in the requested language and scene, the first with one
 * image. A request without game_language answers -80001 (parameter error).
 */
public final class NoticeRoutes {
    private NoticeRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/gsdk/notice/announcements", req -> {
            String language = req.param("game_language");
            if (CDKeyRoutes.isEmpty(language)) {
                return CDKeyRoutes.answer(-80001, "game_language is required");
            }
            int scene = CDKeyRoutes.isEmpty(req.param("scene")) ? 0 : Integer.parseInt(req.param("scene"));
            String host = "http://" + req.headers.getOrDefault("host", "127.0.0.1");
            List<Map<String, Object>> notices = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("announcement_id", "notice_" + i);
                notice.put("language", language);
                notice.put("scene", scene);
                notice.put("title", "Announcement " + i);
                notice.put("content", "Announcement " + i + " of server " + req.param("server_id"));
                notice.put("target_url", host + "/notice/" + i);
                notice.put("priority", i);
                notice.put("encoding", "text");
                notice.put("button_text", "OK");
                notice.put("start_time", 0);
                notice.put("expire_time", 4102444800L);
                notice.put("times", 1);
                notice.put("frequency", 1);
                notice.put("stick", i == 1);
                notice.put("tab", "news");
                notice.put("tab_label", "News");
                notice.put("badge_switch", i == 1);
                notice.put("extra", "");
                if (i == 1) {
                    notice.put("image", host + "/notice/1.png");
                    notice.put("image_info_json", "[{\"url\":\"" + host + "/notice/1.png\",\"width\":640,\"height\":320}]");
                }
                notices.add(notice);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_page", 1);
            data.put("current_page", 1);
            data.put("page_size", notices.size());
            data.put("data", notices);
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
    }
}
