package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the local game server (stand-in for a game's server side) for part compliance.
 * Cookie switch: kept per access_token (off until changed); a request without access_token answers
 * -2016 (token error), a change without cookie_switch 0/1 answers -1002 (parameter error).
 * Real name: the tokens in VERIFIED_TOKENS are verified, others are not; no token answers -2016.
 * Age gate server time: the current time in seconds.
 * Rating: the old dialog's title (RATING_DOC); the praise dialog may show (err_no 100) for a
 * request with aid and device_id, else err_no -1.
 * Upgrade: a game whose versionId is below LATEST_VERSION gets that version (not forced); no
 * appId answers -1001. Upgrade V2 (update_platform): the same offer for a JSON body's aid and
 * version_name, code 1 when the game is the newest; no aid answers -1001.
 * Consent (the consent SDK's server): answers per app id (aid) and consent key, kept in CONSENTS;
 * a change without aid, consent_key or a known consent_status answers -1002.
 */
public final class ComplianceRoutes {
    /** Tokens of users who passed real-name verification. */
    public static final Map<String, Boolean> VERIFIED_TOKENS = new ConcurrentHashMap<>();
    /** The game's newest version on the upgrade server. */
    public static volatile String LATEST_VERSION = "9.9.0";
    /** Title of the old rating dialog. */
    public static final String RATING_DOC = "Enjoying the game? Rate it!";
    private static final Map<String, Integer> COOKIE_SWITCH = new ConcurrentHashMap<>();
    /** Consent answers: app id, then consent key to status (APPROVE, REJECT, ...). */
    public static final Map<String, Map<String, String>> CONSENTS = new ConcurrentHashMap<>();

    private ComplianceRoutes() {
    }

    public static void register() {
        for (String prefix : new String[] {"/gsdk", "/v3"}) {
            LocalGameServer.route(prefix + "/misc/get_user_parameter", req -> {
                String token = req.param("access_token");
                if (CDKeyRoutes.isEmpty(token)) {
                    return CDKeyRoutes.answer(-2016, "access_token is required");
                }
                return cookieAnswer(COOKIE_SWITCH.getOrDefault(token, 0));
            });
            LocalGameServer.route(prefix + "/misc/update_user_parameter", req -> {
                String token = req.param("access_token");
                if (CDKeyRoutes.isEmpty(token)) {
                    return CDKeyRoutes.answer(-2016, "access_token is required");
                }
                String value = req.param("cookie_switch");
                if (!"0".equals(value) && !"1".equals(value)) {
                    return CDKeyRoutes.answer(-1002, "cookie_switch must be 0 or 1");
                }
                COOKIE_SWITCH.put(token, Integer.parseInt(value));
                return cookieAnswer(Integer.parseInt(value));
            });
        }
        for (String path : new String[] {"/sdk/account/identity/info", "/v3/account/identity/info"}) {
            LocalGameServer.route(path, req -> {
                String token = req.param("token");
                if (CDKeyRoutes.isEmpty(token)) {
                    return CDKeyRoutes.answer(-2016, "token is required");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("is_verified", VERIFIED_TOKENS.getOrDefault(token, false));
                Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
                answer.put("data", data);
                answer.put("logid", "local");
                return answer;
            });
        }
        LocalGameServer.route("/gsdk/doc/comment", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("doc", RATING_DOC);
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/praise/dialog/enable", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            if (CDKeyRoutes.isEmpty(req.param("aid")) || CDKeyRoutes.isEmpty(req.param("device_id"))) {
                answer.put("err_no", -1);
                answer.put("err_tips", "aid and device_id are required");
            } else {
                answer.put("err_no", 100);
                answer.put("err_tips", "show");
            }
            return answer;
        });
        LocalGameServer.route("/gsdk/forceupdate/valid", req -> {
            if (CDKeyRoutes.isEmpty(req.param("appId"))) {
                return CDKeyRoutes.answer(-1001, "appId is required");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appId", req.param("appId"));
            data.put("channelId", req.param("channelId"));
            if (compareVersions(req.param("versionId"), LATEST_VERSION) < 0) {
                data.put("url", "https://store.example/app/" + req.param("appId"));
                data.put("text", "Version " + LATEST_VERSION + " is out");
                data.put("urlType", 1);
                data.put("forceUpdate", 0);
                data.put("forceUpdateType", 0);
                data.put("version", LATEST_VERSION);
            }
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/gsdk/update_platform/valid", req -> {
            if (CDKeyRoutes.isEmpty(req.param("aid"))) {
                return CDKeyRoutes.answer(-1001, "aid is required");
            }
            if (compareVersions(req.param("version_name"), LATEST_VERSION) >= 0) {
                return CDKeyRoutes.answer(1, "no update");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "https://store.example/app/" + req.param("aid"));
            data.put("url_type", 1);
            data.put("force_update", 0);
            data.put("update_tips", "Version " + LATEST_VERSION + " is out");
            data.put("package", Map.of("target_package_version", LATEST_VERSION));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/pns/consent/v1/update", req -> {
            String aid = req.param("aid");
            String key = req.param("consent_key");
            String status = req.param("consent_status");
            if (CDKeyRoutes.isEmpty(aid) || CDKeyRoutes.isEmpty(key)
                    || !java.util.Arrays.asList("APPROVE", "REJECT", "CONSENT_UNDECIDED").contains(status)) {
                return CDKeyRoutes.answer(-1002, "aid, consent_key and consent_status are required");
            }
            CONSENTS.computeIfAbsent(aid, k -> new ConcurrentHashMap<>()).put(key, status);
            return CDKeyRoutes.answer(0, "success");
        });
        LocalGameServer.route("/pns/consent/v1/records", req -> {
            if (CDKeyRoutes.isEmpty(req.param("aid"))) {
                return CDKeyRoutes.answer(-1002, "aid is required");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("records", new LinkedHashMap<>(CONSENTS.getOrDefault(req.param("aid"), Map.of())));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
        LocalGameServer.route("/gsdk/client-ip", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ipv4", "127.0.0.1");
            data.put("ipv6", "::1");
            data.put("timestamp", System.currentTimeMillis() / 1000);
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
    }

    private static Map<String, Object> cookieAnswer(int value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cookie_switch", value);
        Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
        answer.put("data", data);
        answer.put("log_id", "local");
        return answer;
    }

    /** Compares dotted version numbers part by part; a missing or non-number part counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
