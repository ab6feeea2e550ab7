package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Answers of the local game server (stand-in for the SDK's account server) for login and logout.
 * Login verifies visitor logins only (user_type 1 in the JSON "data"): each device id gets its own
 * open id, kept while the server runs, and every login a fresh access token. Another user type
 * answers 1 (sign-in of that kind is not served here), a visitor without device_id 3. A login
 * whose data carries a "token" this server gave out (an account of the SDK's history) signs that
 * account in again, whatever its user type; an unknown token answers 4. Logout takes a token of a
 * session and ends the session (the token still names its account for a later switch); another
 * token answers 1. The login panel's visitor login answers the device's visitor the same way; its
 * visitor status lets visitors in, and its auto login signs an account of the history in again.
 * The SDK's login (/sdk/account/login) takes a token this server gave out, or a platform's user
 * type and third_party_info (one user a platform account, kept while the server runs).
 * Its account routes: reset_guest forgets the device's visitor (the next visitor login makes a new
 * one); sign_up registers an account of a user type (its code is not checked: no SMS or mail is sent
 * here) and is_registered tells whether one is; create_code gives the logged-in player an account
 * code (its account and password kept with it, -30001 if it has one) and change_code changes its
 * account and password (-30002 without one).
 * Binding (bind/do_v3) binds the platform account of bind_type and third_party_info (its
 * access_token) to the session's user; one bound to another user is refused with -1014 (the
 * conflict, conflict_user_id with it) and kept, so that a forced rebind (force 1) of that type
 * moves it to this user. Unbinding (bind/unbind) takes the user's accounts of unbind_type off
 * (-1023 when none is bound). A bound account's later login gives its user; user answers list
 * a user's platform accounts (connect_infos).
 */
public final class AccountRoutes {
    private static final AtomicLong NEXT_OPEN_ID = new AtomicLong(7100000001L);
    private static final Map<String, Long> OPEN_IDS = new ConcurrentHashMap<>();
    private static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Long> ISSUED = new ConcurrentHashMap<>();
    private static final Map<String, Long> PLATFORM_USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SIGNED_UP = new ConcurrentHashMap<>();
    private static final Map<Long, Map<String, Object>> ACCOUNT_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> REFUSED_BINDS = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    /** A new session of the account, in the shape of the SDK's user record. */
    private static Map<String, Object> userAnswer(long openId, String userType) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, openId);
        ISSUED.put(token, openId);
        return userAnswer(openId, userType, token);
    }

    /** The account of a session, in the shape of the SDK's user record, with its platform accounts. */
    private static Map<String, Object> userAnswer(long openId, String userType, String token) {
        List<Map<String, Object>> connects = new ArrayList<>();
        PLATFORM_USERS.forEach((account, owner) -> {
            if (owner == openId) {
                connects.add(Map.of("puid", openId, "user_type", Integer.parseInt(account.substring(0, account.indexOf('/')))));
            }
        });
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", openId);
        user.put("token", token);
        user.put("user_type", CDKeyRoutes.isEmpty(userType) ? 1 : Integer.parseInt(userType));
        user.put("login_time", System.currentTimeMillis() / 1000);
        user.put("is_bound", !connects.isEmpty());
        user.put("connect_infos", connects);
        Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
        answer.put("data", user);
        return answer;
    }

    /** The user whose session the request's token is, or null. */
    private static Long sessionUser(LocalGameServer.Req req) {
        return req.param("token") == null ? null : TOKENS.get(req.param("token"));
    }

    /** A platform's account: its user type and the access token of its sign-in (else the whole info). */
    private static String platformAccount(String userType, String info) {
        try {
            JsonObject json = JsonParser.parseString(info).getAsJsonObject();
            if (json.has("access_token")) {
                return userType + "/" + json.get("access_token").getAsString();
            }
        } catch (RuntimeException e) {
            // not a JSON object: the info itself names the account
        }
        return userType + "/" + info;
    }

    public static void register() {
        LocalGameServer.Route login = req -> {
            JsonObject data;
            try {
                data = JsonParser.parseString(req.param("data")).getAsJsonObject();
            } catch (RuntimeException e) {
                return CDKeyRoutes.answer(3, "data is not a JSON object");
            }
            long openId;
            if (data.has("token")) {
                Long known = ISSUED.get(data.get("token").getAsString());
                if (known == null) {
                    return CDKeyRoutes.answer(4, "token is unknown");
                }
                openId = known;
            } else {
                if (!data.has("user_type") || data.get("user_type").getAsInt() != 1) {
                    return CDKeyRoutes.answer(1, "only visitor login is served");
                }
                String deviceId = data.has("device_id") ? data.get("device_id").getAsString() : "";
                if (deviceId.isEmpty()) {
                    return CDKeyRoutes.answer(3, "device_id is required");
                }
                openId = OPEN_IDS.computeIfAbsent(deviceId, d -> NEXT_OPEN_ID.getAndIncrement());
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, openId);
            ISSUED.put(token, openId);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("sdk_open_id", String.valueOf(openId));
            user.put("access_token", token);
            user.put("store_region", "local");
            user.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            user.put("is_verified", false);
            user.put("age_type", 0);
            user.put("delete_account_status", 0);
            user.put("is_register", true);
            user.put("channel_uid", String.valueOf(openId));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", user);
            return answer;
        };
        LocalGameServer.Route logout = req -> {
            String token = req.param("token");
            if (token == null || TOKENS.remove(token) == null) {
                return CDKeyRoutes.answer(1, "token is invalid");
            }
            return CDKeyRoutes.answer(0, "success");
        };
        // The login panel's visitor login (form fields user_type, is_create and the common
        // parameters): the device's visitor, answered in the shape of the SDK's user record.
        LocalGameServer.Route visitorLogin = req -> {
            if (!"1".equals(req.param("user_type"))) {
                return CDKeyRoutes.answer(1, "only visitor login is served");
            }
            String deviceId = req.param("device_id");
            if (CDKeyRoutes.isEmpty(deviceId)) {
                return CDKeyRoutes.answer(3, "device_id is required");
            }
            return userAnswer(OPEN_IDS.computeIfAbsent(deviceId, d -> NEXT_OPEN_ID.getAndIncrement()), "1");
        };
        // The login panel's visitor status: visitors may log in, and no visitor is bound here.
        LocalGameServer.Route visitorStatus = req -> {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("allow_visitor_login", true);
            status.put("bind_status", false);
            status.put("bind_type", 0);
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", status);
            return answer;
        };
        // The panel's auto login: an account of the device's history logs in again with the token
        // this server gave it, and gets a new one; an unknown token answers 4.
        LocalGameServer.Route autoLogin = req -> {
            String oldToken = req.param("token");
            Long openId = oldToken == null ? null : ISSUED.get(oldToken);
            if (openId == null) {
                return CDKeyRoutes.answer(4, "token is unknown");
            }
            return userAnswer(openId, req.param("user_type"));
        };
        // The panel's login with a token this server gave out (that account) or with a platform
        // (user_type and the platform's third_party_info: one user a platform account, kept).
        LocalGameServer.Route sdkLogin = req -> {
            String oldToken = req.param("token");
            if (!CDKeyRoutes.isEmpty(oldToken)) {
                Long openId = ISSUED.get(oldToken);
                return openId == null ? CDKeyRoutes.answer(4, "token is unknown") : userAnswer(openId, req.param("user_type"));
            }
            String info = req.param("third_party_info");
            if (CDKeyRoutes.isEmpty(req.param("user_type")) || CDKeyRoutes.isEmpty(info)) {
                return CDKeyRoutes.answer(3, "a token, or user_type and third_party_info, are required");
            }
            return userAnswer(PLATFORM_USERS.computeIfAbsent(platformAccount(req.param("user_type"), info),
                    k -> NEXT_OPEN_ID.getAndIncrement()), req.param("user_type"));
        };
        // Binding the session's user (token) to a platform account, or forcing a refused one over.
        LocalGameServer.Route bind = req -> {
            Long openId = sessionUser(req);
            if (openId == null) {
                return CDKeyRoutes.answer(-1003, "token is invalid");
            }
            String bindType = req.param("bind_type");
            String info = req.param("third_party_info");
            boolean force = "1".equals(req.param("force"));
            String refusal = openId + "/" + bindType;
            String account = !CDKeyRoutes.isEmpty(info) ? platformAccount(bindType, info) : force ? REFUSED_BINDS.get(refusal) : null;
            if (CDKeyRoutes.isEmpty(bindType) || account == null) {
                return CDKeyRoutes.answer(-1001, "bind_type and third_party_info (or a refused bind to force) are required");
            }
            Long owner = PLATFORM_USERS.get(account);
            if (owner != null && owner.longValue() != openId && !force) {
                REFUSED_BINDS.put(refusal, account);
                Map<String, Object> answer = CDKeyRoutes.answer(-1014, "the account is bound to another user");
                answer.put("data", Map.of("conflict_user_id", owner));
                return answer;
            }
            REFUSED_BINDS.remove(refusal);
            PLATFORM_USERS.put(account, openId);
            return userAnswer(openId, req.param("user_type"), req.param("token"));
        };
        LocalGameServer.Route unbind = req -> {
            Long openId = sessionUser(req);
            if (openId == null) {
                return CDKeyRoutes.answer(-1003, "token is invalid");
            }
            String type = req.param("unbind_type") + "/";
            if (!PLATFORM_USERS.entrySet().removeIf(e -> e.getValue().longValue() == openId && e.getKey().startsWith(type))) {
                return CDKeyRoutes.answer(-1023, "no account of this type is bound");
            }
            return userAnswer(openId, req.param("user_type"), req.param("token"));
        };
        LocalGameServer.Route resetGuest = req -> {
            String deviceId = req.param("device_id");
            if (CDKeyRoutes.isEmpty(deviceId)) {
                return CDKeyRoutes.answer(3, "device_id is required");
            }
            return OPEN_IDS.remove(deviceId) == null ? CDKeyRoutes.answer(1, "no visitor on this device")
                    : CDKeyRoutes.answer(0, "success");
        };
        LocalGameServer.Route isRegistered = req -> {
            if (CDKeyRoutes.isEmpty(req.param("user_type")) || CDKeyRoutes.isEmpty(req.param("account"))) {
                return CDKeyRoutes.answer(3, "user_type and account are required");
            }
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", Map.of("is_registered", SIGNED_UP.containsKey(req.param("user_type") + "/" + req.param("account"))));
            return answer;
        };
        LocalGameServer.Route signUp = req -> {
            if (CDKeyRoutes.isEmpty(req.param("user_type")) || CDKeyRoutes.isEmpty(req.param("account"))
                    || CDKeyRoutes.isEmpty(req.param("code")) || CDKeyRoutes.isEmpty(req.param("password"))) {
                return CDKeyRoutes.answer(3, "user_type, account, code and password are required");
            }
            return SIGNED_UP.putIfAbsent(req.param("user_type") + "/" + req.param("account"), req.param("password")) != null
                    ? CDKeyRoutes.answer(2, "the account is registered") : CDKeyRoutes.answer(0, "success");
        };
        LocalGameServer.Route accountCode = req -> {
            Long openId = sessionUser(req);
            if (openId == null) {
                return CDKeyRoutes.answer(4, "token is invalid");
            }
            if (CDKeyRoutes.isEmpty(req.param("account")) || CDKeyRoutes.isEmpty(req.param("password"))) {
                return CDKeyRoutes.answer(3, "account and password are required");
            }
            boolean create = req.path.endsWith("create_code");
            Map<String, Object> code = ACCOUNT_CODES.get(openId);
            if (create == (code != null)) {
                return create ? CDKeyRoutes.answer(-30001, "the account has an account code")
                        : CDKeyRoutes.answer(-30002, "the account has no account code");
            }
            if (create) {
                code = new ConcurrentHashMap<>(Map.of("account_code", UUID.randomUUID().toString().substring(0, 8)));
                ACCOUNT_CODES.put(openId, code);
            }
            code.put("account", req.param("account"));
            code.put("password", req.param("password"));
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", Map.of("account_code", code.get("account_code")));
            return answer;
        };
        for (String prefix : new String[] {"/sdk/bind/", "/v3/bind/"}) {
            LocalGameServer.route(prefix + "do_v3", bind);
            LocalGameServer.route(prefix + "unbind", unbind);
        }
        for (String prefix : new String[] {"/sdk/account/", "/v3/account/"}) {
            LocalGameServer.route(prefix + "reset_guest", resetGuest);
            LocalGameServer.route(prefix + "is_registered", isRegistered);
            LocalGameServer.route(prefix + "sign_up", signUp);
            LocalGameServer.route(prefix + "create_code", accountCode);
            LocalGameServer.route(prefix + "change_code", accountCode);
        }
        LocalGameServer.route("/sdk/account/v3/login/reset_visitor", resetGuest);
        LocalGameServer.route("/sdk/account/visitor_status", visitorStatus);
        LocalGameServer.route("/v3/account/visitor_status", visitorStatus);
        LocalGameServer.route("/sdk/account/auto_login", autoLogin);
        LocalGameServer.route("/v3/account/auto_login", autoLogin);
        LocalGameServer.route("/sdk/account/visitor_login", visitorLogin);
        LocalGameServer.route("/v3/account/visitor_login", visitorLogin);
        LocalGameServer.route("/sdk/account/login", sdkLogin);
        LocalGameServer.route("/v3/account/login", sdkLogin);
        LocalGameServer.route("/gsdk/account/login", login);
        LocalGameServer.route("/gsdk/privatization/account/login", login);
        LocalGameServer.route("/gsdk/account/logout", logout);
        LocalGameServer.route("/gsdk/privatization/account/logout", logout);
    }
}
