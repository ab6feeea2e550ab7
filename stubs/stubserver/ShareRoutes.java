package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for the share backend) for the share panel: the
 * share info of each channel of a panel. The stand-in gives every channel of CHANNELS a link to
 * the panel's resource, a title naming the channel, a share token and the words of its token
 * dialog; a request without panel_id answers -1.
 */
public final class ShareRoutes {
    private static final String[] CHANNELS = {"whatsapp", "vk", "tiktok", "system"};

    private ShareRoutes() {
    }

    /** The token of a shared resource: the same for the same panel, resource and channel. */
    public static String tokenOf(String panelId, String resource, String channel) {
        return "#" + Integer.toHexString((panelId + "/" + resource + "/" + channel).hashCode()) + "#";
    }

    public static void register() {
        LocalGameServer.route("/share_strategy/v1/info/", req -> {
            String panelId = req.param("panel_id");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (panelId == null || panelId.isEmpty()) {
                answer.put("code", -1);
                answer.put("message", "panel_id is missing");
                return answer;
            }
            String resource = req.param("resource_id") == null || req.param("resource_id").isEmpty()
                    ? "home" : req.param("resource_id");
            List<Map<String, Object>> infos = new ArrayList<>();
            for (String channel : CHANNELS) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("channel", channel);
                info.put("title", "Shared on " + channel);
                info.put("share_url", "https://share.example/" + panelId + "/" + resource + "?from=" + channel);
                info.put("token", tokenOf(panelId, resource, channel));
                Map<String, Object> tokenInfo = new LinkedHashMap<>();
                tokenInfo.put("title", "Share to " + channel);
                tokenInfo.put("tips", "Save the image, then open it in " + channel);
                info.put("token_info", tokenInfo);
                infos.add(info);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info_list", infos);
            answer.put("code", 0);
            answer.put("message", "success");
            answer.put("data", data);
            return answer;
        });
    }
}
