package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;

import gsdk.impl.main.DEFAULT.ErrorMessages;
import gsdk.impl.main.DEFAULT.PingData;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * Asks the game server for its zones and the user's roles, and pings the servers with TCP
 * connects (or a reachability check for an address without port). Server codes become GSDK
 * errors through ErrorMessages.
 */
public class GameInfoService implements IGameInfoService {
    private static final String TAG = "gsdk_gameinfo_service";
    /** Raw code of a request that got no answer (network failure or timeout). */
    private static final int NETWORK_ERROR = -133001;
    /** Raw code of an answer that is not a game info answer. */
    private static final int SERVER_ERROR = -5000;
    /** Probes per server and timeout of one probe when the caller gives none. */
    private static final int PING_COUNT = 3;
    private static final int DEFAULT_PING_TIMEOUT_MS = 2000;
    /**
     * Gson is thread-safe, so one instance serves pingMethod from any thread.
     */
    private static final Gson GSON = new Gson();

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
        // A timeout of 0 starts no timer; the answer then waits on the network call alone.
        requestServerList(gameVersion, null, 0, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
    }

    @Override
    public void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback, double timeout) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double"}, "void");
        // timeout is in seconds; 0 or below behaves like the overload without it.
        requestServerList(gameVersion, null, timeout, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double"}, "void");
    }

    @Override
    public void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback, double timeout, String extraInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double", "java.lang.String"}, "void");
        requestServerList(gameVersion, extraInfo, timeout, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double", "java.lang.String"}, "void");
    }

    @Override
    public void getServerList(String gameVersion, GetGameInfoCallback<ServerList> callback, String extraInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "java.lang.String"}, "void");
        requestServerList(gameVersion, extraInfo, 0, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "java.lang.String"}, "void");
    }

    @Override
    public void getRoleList(GetGameInfoCallback<RoleList> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
        requestRoleList(0, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
    }

    @Override
    public void getRoleList(GetGameInfoCallback<RoleList> callback, double timeout) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double"}, "void");
        requestRoleList(timeout, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getRoleList", new String[]{"com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double"}, "void");
    }

    @Override
    public void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
        requestServerAndRole(gameVersion, null, 0, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback"}, "void");
    }

    @Override
    public void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback, double timeout) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double"}, "void");
        requestServerAndRole(gameVersion, null, timeout, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double"}, "void");
    }

    @Override
    public void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback, double timeout, String extraInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double", "java.lang.String"}, "void");
        requestServerAndRole(gameVersion, extraInfo, timeout, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "double", "java.lang.String"}, "void");
    }

    @Override
    public void getServerAndRoleList(String gameVersion, GetGameInfoCallback<ServerRoleList> callback, String extraInfo) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "java.lang.String"}, "void");
        requestServerAndRole(gameVersion, extraInfo, 0, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "getServerAndRoleList", new String[]{"java.lang.String", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService$GetGameInfoCallback", "java.lang.String"}, "void");
    }

    @Override
    public void pingServerList(List<ServerInfo> servers, IPingServerCallback callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List", "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"}, "void");
        // With no timeout given, each probe waits up to 2000 ms.
        pingServers(servers, callback, DEFAULT_PING_TIMEOUT_MS);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List", "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback"}, "void");
    }

    @Override
    public void pingServerList(List<ServerInfo> servers, IPingServerCallback callback, double timeout) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List", "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback", "double"}, "void");
        // Seconds become milliseconds: 1.5 gives 1500. 0 or below falls back to 2000.
        pingServers(servers, callback, timeout > 0 ? (int) (timeout * 1000) : DEFAULT_PING_TIMEOUT_MS);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingServerList", new String[]{"java.util.List", "com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback", "double"}, "void");
    }

    @Override
    public String pingMethod(String address, int count, int timeout) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingMethod", new String[]{"java.lang.String", "int", "int"}, "java.lang.String");
        // timeout here is in milliseconds, unlike the seconds of pingServerList; 0 or below means
        // 2000. A count below 1 still makes one probe.
        String result = GSON.toJson(ping(address, count, timeout > 0 ? timeout : DEFAULT_PING_TIMEOUT_MS));
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService", "com.bytedance.ttgame.module.gameinfo.GameInfoService", "pingMethod", new String[]{"java.lang.String", "int", "int"}, "java.lang.String");
        return result;
    }

    private void requestServerList(String gameVersion, String extraInfo, double timeout, GetGameInfoCallback<ServerList> callback) {
        // Only non-null values become query keys, so a missing version is left out rather than
        // sent as the text null.
        Map<String, String> query = new HashMap<>();
        putIfNotNull(query, "game_version", gameVersion);
        putIfNotNull(query, "extra_info", extraInfo);
        send(createApi().getZoneList(true, query), timeout, callback);
    }

    private void requestRoleList(double timeout, GetGameInfoCallback<RoleList> callback) {
        // The role list carries only the user fields of userQuery.
        send(createApi().getRoleList(true, userQuery()), timeout, callback);
    }

    private void requestServerAndRole(String gameVersion, String extraInfo, double timeout, GetGameInfoCallback<ServerRoleList> callback) {
        // userQuery returns a new map each time, so adding the zone fields to it touches no shared
        // state.
        Map<String, String> query = userQuery();
        putIfNotNull(query, "game_version", gameVersion);
        putIfNotNull(query, "extra_info", extraInfo);
        send(createApi().getServerAndRole(true, query), timeout, callback);
    }

    /**
     * Sends the call and answers the callback once: from the server's answer, or with a network
     * error when timeout (seconds, when above 0) passes first.
     */
    private static <T> void send(Call<GameInfoResponse<T>> call, double timeout, GetGameInfoCallback<T> callback) {
        // Whichever of the timer, onResponse and onFailure sets this first answers the callback;
        // the others drop their result. So the callback runs at most once, and without a timer it
        // runs only if the call completes.
        AtomicBoolean answered = new AtomicBoolean(false);
        if (timeout > 0) {
            // The timer is not cancelled on an answer; it still fires and finds the flag set. For
            // example, a timeout of 2.5 schedules it at 2500 ms.
            SchedulerService.getInstance().getScheduledExecutor().schedule(() -> {
                if (answered.compareAndSet(false, true)) {
                    Timber.tag(TAG).w("game info request timed out after %s s", timeout);
                    // A timeout is reported with the same raw code as a network failure.
                    callback.onFail(ErrorMessages.Companion.mapToGSDKError(NETWORK_ERROR, "timeout after " + timeout + " s", null));
                }
            }, (long) (timeout * 1000), TimeUnit.MILLISECONDS);
        }
        call.enqueue(new Callback<GameInfoResponse<T>>() {
            @Override
            public void onResponse(Call<GameInfoResponse<T>> call, SsResponse<GameInfoResponse<T>> response) {
                // A response after the timer fired is dropped.
                if (!answered.compareAndSet(false, true)) {
                    return;
                }
                // A non-2xx status or an empty body maps to SERVER_ERROR. The message holds the
                // HTTP code, or -1 when there is no response.
                GameInfoResponse<T> body = response != null && response.isSuccessful() ? response.body() : null;
                if (body == null) {
                    callback.onFail(ErrorMessages.Companion.mapToGSDKError(SERVER_ERROR, "http " + (response != null ? response.code() : -1), null));
                } else if (body.code != 0) {
                    // The server's own code and message are passed on for mapping.
                    callback.onFail(ErrorMessages.Companion.mapToGSDKError(body.code, body.message, null));
                } else {
                    // data goes out as parsed and is null when the answer has none.
                    callback.onSuccess(body.data);
                }
            }

            @Override
            public void onFailure(Call<GameInfoResponse<T>> call, Throwable t) {
                if (answered.compareAndSet(false, true)) {
                    Timber.tag(TAG).w(t, "game info request failed");
                    // String.valueOf turns a missing message into the text null; the throwable's
                    // toString goes as the third argument.
                    callback.onFail(ErrorMessages.Companion.mapToGSDKError(NETWORK_ERROR, String.valueOf(t.getMessage()), t.toString()));
                }
            }
        });
    }

    /**
     * Pings the servers side by side; the last answer has finished set.
     */
    private static void pingServers(List<ServerInfo> servers, IPingServerCallback callback, int timeoutMs) {
        // A null or empty list returns without calling the callback, so no answer with finished
        // set ever comes.
        if (servers == null || servers.isEmpty()) {
            return;
        }
        // Counts servers still pending; the task that takes it to 0 reports finished. That follows
        // completion order, not list order.
        AtomicInteger left = new AtomicInteger(servers.size());
        for (ServerInfo server : servers) {
            // All servers are probed on executor 0, so the callback runs on its threads, possibly
            // several at once.
            SchedulerService.getInstance().getExecutor(0).execute(() -> {
                // pingAddr is preferred; a null or empty one falls back to serverEntry.
                String address = server.getPingAddr() != null && !server.getPingAddr().isEmpty() ? server.getPingAddr() : server.getServerEntry();
                PingData data = ping(address, PING_COUNT, timeoutMs);
                // Writes into the caller's ServerInfo; the value is -1 when every probe failed.
                server.setTime(data.getDelay());
                // An empty error text marks success and maps code 0.
                GSDKError error = data.getError().isEmpty()
                        ? ErrorMessages.Companion.mapToGSDKError(0, "success", null)
                        : ErrorMessages.Companion.mapToGSDKError(NETWORK_ERROR, data.getError(), address);
                callback.onUpdatePing(server, error, left.decrementAndGet() == 0);
            });
        }
    }

    /**
     * Average delay in ms of the probes that got through, or -1 and the last failure.
     */
    private static PingData ping(String address, int count, int timeoutMs) {
        // A null or empty address gives -1 without probing.
        if (address == null || address.isEmpty()) {
            return new PingData(-1, "no ping address");
        }
        String host = address;
        int port = -1;
        try {
            // Bracketed form: [::1]:8080 gives host ::1 and port 8080, and [::1] gives no port. A
            // missing ] makes substring throw, which is caught below as a bad address.
            if (address.startsWith("[")) {
                int end = address.indexOf(']');
                host = address.substring(1, end);
                if (address.startsWith("]:", end)) {
                    port = Integer.parseInt(address.substring(end + 2));
                }
            } else if (address.indexOf(':') > 0 && address.indexOf(':') == address.lastIndexOf(':')) {
                host = address.substring(0, address.indexOf(':'));
                // A port that is not a number throws NumberFormatException, a RuntimeException,
                // and ends as a bad address.
                port = Integer.parseInt(address.substring(address.indexOf(':') + 1));
            }
        } catch (RuntimeException e) {
            return new PingData(-1, "bad ping address: " + address);
        }
        long total = 0;
        int received = 0;
        String error = "";
        // At least one probe runs, even for a count of 0 or below.
        for (int i = 0; i < Math.max(count, 1); i++) {
            long start = System.nanoTime();
            try {
                // With a port, a probe is a TCP connect, and try-with-resources closes the socket
                // at once. Port 0 or below falls to the reachability check.
                if (port > 0) {
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, port), timeoutMs);
                    }
                } else if (!InetAddress.getByName(host).isReachable(timeoutMs)) {
                    error = host + " unreachable";
                    // An unreachable host adds no time and no count.
                    continue;
                }
                // The timing starts before InetSocketAddress resolves the host, so lookup time is
                // part of the delay.
                total += System.nanoTime() - start;
                received++;
            } catch (IOException e) {
                // Only the last failure text is kept.
                error = e.toString();
            }
        }
        if (received == 0) {
            return new PingData(-1, error);
        }
        // Average over the probes that got through: two of three succeeding in 40 and 50 ms give
        // 45, and the failed one adds nothing. The result is truncated to whole ms.
        return new PingData((int) TimeUnit.NANOSECONDS.toMillis(total / received), "");
    }

    /**
     * A new Retrofit instance is built for every request.
     */
    private static GameInfoApi createApi() {
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(GameInfoApi.class);
    }

    /**
     * The logged-in user whose roles are asked for.
     */
    private static Map<String, String> userQuery() {
        Map<String, String> query = new HashMap<>();
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Without the config service the map stays empty and the request carries no user fields.
        if (configService != null) {
            putIfNotNull(query, "sdk_open_id", configService.getUniqueId());
            putIfNotNull(query, "access_token", configService.getAccessToken());
        }
        return query;
    }

    private static void putIfNotNull(Map<String, String> query, String key, String value) {
        if (value != null) {
            query.put(key, value);
        }
    }
}
