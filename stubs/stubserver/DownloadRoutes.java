package stubserver;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server for the downloader (stand-in for a game's file server and the
 * HttpDns server). "/hades/files/{name}?size=N" gives a file of N letters (100000 by default),
 * the same for the same name (contentOf), and only the rest of it from a "Range: bytes=FROM-"
 * request (status 206). "/q?host=NAME" resolves NAME with this machine's lookup:
 * {"ips":[...],"ipv6":[...],"ttl":60}.
 */
public final class DownloadRoutes {
    private DownloadRoutes() {
    }

    /** The file of this name and size that the server gives. */
    public static String contentOf(String name, int size) {
        StringBuilder text = new StringBuilder(size);
        int seed = name.hashCode();
        for (int i = 0; i < size; i++) {
            text.append((char) ('a' + Math.floorMod(seed + i * 31 + i / 7, 26)));
        }
        return text.toString();
    }

    public static void register() {
        LocalGameServer.route("/hades/files/{name}", req -> {
            String size = req.param("size");
            String content = contentOf(req.param("name"), size == null ? 100000 : Integer.parseInt(size));
            String range = req.headers.get("range");
            if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                if (from >= content.length()) {
                    req.status(416);
                    return "";
                }
                req.status(206);
                return content.substring(from);
            }
            return content;
        });
        LocalGameServer.route("/q", req -> {
            List<String> v4 = new ArrayList<>();
            List<String> v6 = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(req.param("host"))) {
                (address instanceof Inet6Address ? v6 : v4).add(address.getHostAddress());
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ips", v4);
            answer.put("ipv6", v6);
            answer.put("ttl", 60);
            return answer;
        });
    }
}
