package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;

import gsdk.impl.gna.DEFAULT.DiagnosisErrors;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Measures how the network serves the game's targets: a request resolves each target and opens a
 * TCP connection to it, then reports once with a JSON report whose "req_error" is 0 when every
 * target answered, else the first error (1 name lookup, 2 connect, 3 no target).
 */
public class NetExperienceService implements INetExperienceService {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_DNS = 1;
    public static final int ERROR_CONNECT = 2;
    public static final int ERROR_NO_TARGET = 3;
    private static final int DEFAULT_TIMEOUT_MS = 5000;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public INetDiagnosisRequest createRequest(int requestType, String target, int detectType, int timeoutMs,
                                              INetDiagnosisCallback callback) {
        return createRequest(requestType, target, detectType, 0, timeoutMs, callback);
    }

    @Override
    public INetDiagnosisRequest createRequest(int requestType, String target, int detectType, int multiNetAction,
                                              int timeoutMs, INetDiagnosisCallback callback) {
        RequestParams params = new RequestParams();
        params.requestType = requestType;
        params.targets = target == null || target.isEmpty() ? new ArrayList<>() : Collections.singletonList(target);
        params.detectType = detectType;
        params.multiNetAction = multiNetAction;
        params.timeoutMs = timeoutMs;
        return createRequest(params, callback);
    }

    @Override
    public INetDiagnosisRequest createRequest(int requestType, List<String> targets, int detectType, int timeoutMs,
                                              INetDiagnosisCallback callback) {
        RequestParams params = new RequestParams();
        params.requestType = requestType;
        params.targets = targets;
        params.detectType = detectType;
        params.timeoutMs = timeoutMs;
        return createRequest(params, callback);
    }

    @Override
    public INetDiagnosisRequest createRequest(RequestParams params, INetDiagnosisCallback callback) {
        Timber.tag(TAG).i("createRequest %s", params);
        return params == null ? null : new Request(params, callback);
    }

    @Override
    public void reportUserLog(String userLog) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_log", userLog);
        } catch (JSONException ignored) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("net_experience_user_log", json);
    }

    private static class Request implements INetDiagnosisRequest {
        private final RequestParams params;
        private final INetDiagnosisCallback callback;
        private final List<String> extraCommands = new ArrayList<>();
        private String userExtraInfo;
        private volatile boolean started;
        private volatile boolean cancelled;

        Request(RequestParams params, INetDiagnosisCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        /** Runs once, off the caller's thread; a cancelled request does not report. */
        @Override
        public synchronized void start() {
            if (started || cancelled) {
                return;
            }
            started = true;
            new Thread(() -> {
                String report = run();
                if (!cancelled && callback != null) {
                    int code = ERROR_NO_TARGET;
                    try {
                        code = new JSONObject(report).optInt("req_error", -1);
                    } catch (JSONException ignored) {
                    }
                    callback.onDiagnosisComplete(DiagnosisErrors.fromErrorCode(code), report);
                }
            }, "net-experience").start();
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public synchronized void doExtraCommand(String command, String extraMessage) {
            extraCommands.add(command + ":" + extraMessage);
        }

        @Override
        public synchronized void setUserExtraInfo(String userExtraInfo) {
            this.userExtraInfo = userExtraInfo;
        }

        private String run() {
            JSONObject report = new JSONObject();
            try {
                report.put("req_type", params.requestType);
                report.put("detect_type", params.detectType);
                report.put("multi_net_action", params.multiNetAction);
                report.put("dispatch_feature", params.dispatchFeature);
                synchronized (this) {
                    report.put("user_extra_info", userExtraInfo);
                    report.put("extra_commands", new JSONArray(extraCommands));
                }
                int error = ERROR_NONE;
                JSONArray results = new JSONArray();
                List<String> targets = params.targets == null ? Collections.emptyList() : params.targets;
                if (targets.isEmpty()) {
                    error = ERROR_NO_TARGET;
                }
                int timeout = params.timeoutMs > 0 ? params.timeoutMs : DEFAULT_TIMEOUT_MS;
                for (String target : targets) {
                    JSONObject result = probe(target, timeout);
                    results.put(result);
                    if (error == ERROR_NONE) {
                        error = result.getInt("error");
                    }
                }
                report.put("targets", results);
                report.put("req_error", error);
            } catch (JSONException e) {
                return "{\"req_error\":" + ERROR_NO_TARGET + "}";
            }
            return report.toString();
        }

        /** Name lookup and TCP connect of one "host", "host:port" or URL target (port 443 by default). */
        private static JSONObject probe(String target, int timeoutMs) throws JSONException {
            JSONObject result = new JSONObject().put("target", target);
            String host = target;
            int port = 443;
            try {
                if (target.contains("://")) {
                    URI uri = URI.create(target);
                    host = uri.getHost();
                    port = uri.getPort() > 0 ? uri.getPort() : ("http".equals(uri.getScheme()) ? 80 : 443);
                } else if (target.indexOf(':') > 0 && target.indexOf(':') == target.lastIndexOf(':')) {
                    host = target.substring(0, target.indexOf(':'));
                    port = Integer.parseInt(target.substring(target.indexOf(':') + 1));
                }
            } catch (RuntimeException e) {
                return result.put("error", ERROR_DNS).put("error_msg", e.toString());
            }
            long start = System.currentTimeMillis();
            InetAddress address;
            try {
                address = InetAddress.getByName(host);
            } catch (Exception e) {
                return result.put("error", ERROR_DNS).put("error_msg", e.toString());
            }
            result.put("dns_ms", System.currentTimeMillis() - start).put("ip", address.getHostAddress());
            start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), timeoutMs);
                result.put("connect_ms", System.currentTimeMillis() - start).put("error", ERROR_NONE);
            } catch (Exception e) {
                result.put("error", ERROR_CONNECT).put("error_msg", e.toString());
            }
            return result;
        }
    }
}
