/*
 * Stand-in for the network library's game diagnosis service
 * (com.bytedance.gsdk.ttnet.diagnosis.TTGameDiagnosisService), outside code: between monitorBegin
 * and monitorEnd it resolves the target and opens a TCP connection to it, and reports the result
 * as JSON ({"target", "req_error": 0 or an error code, "dns_ms", "connect_ms", "extra_info"}).
 */
package com.bytedance.gsdk.ttnet.diagnosis;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class TTGameDiagnosisService {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_DNS = 1;
    public static final int ERROR_CONNECT = 2;
    public static final int ERROR_NO_TARGET = 3;
    private static final int TIMEOUT_MS = 5000;
    private static final TTGameDiagnosisService INSTANCE = new TTGameDiagnosisService();

    /** Told once with the report of a diagnosis. */
    public interface ReportCallback {
        void onReport(String report);
    }

    public static class MonitorBeginParams {
        public String target;
        public String dispatchFeature;
        public String extraInfo;
        public ReportCallback reportCallback;
    }

    private MonitorBeginParams current;
    private final StringBuilder gamingLog = new StringBuilder();

    public static TTGameDiagnosisService inst() {
        return INSTANCE;
    }

    public void monitorBegin(String target, String extraInfo) {
        MonitorBeginParams params = new MonitorBeginParams();
        params.target = target;
        params.extraInfo = extraInfo;
        monitorBegin(params);
    }

    public synchronized void monitorBegin(MonitorBeginParams params) {
        current = params;
        gamingLog.setLength(0);
    }

    public void monitorEnd() {
        monitorEnd(null);
    }

    /** Runs the diagnosis of the begun target on its own thread and reports it. */
    public void monitorEnd(String extraInfo) {
        final MonitorBeginParams params;
        final String gaming;
        synchronized (this) {
            params = current;
            current = null;
            gaming = gamingLog.toString();
        }
        if (params == null) {
            return;
        }
        new Thread(() -> {
            String report = diagnose(params, extraInfo, gaming);
            if (params.reportCallback != null) {
                params.reportCallback.onReport(report);
            }
        }, "game-diagnosis").start();
    }

    public synchronized void doDiagnosisDuringGaming(String extraMessage) {
        if (current != null && extraMessage != null) {
            gamingLog.append(extraMessage).append('\n');
        }
    }

    private static String diagnose(MonitorBeginParams params, String endInfo, String gaming) {
        JSONObject report = new JSONObject();
        try {
            report.put("target", params.target);
            report.put("extra_info", params.extraInfo);
            report.put("end_info", endInfo);
            report.put("gaming_log", gaming);
            if (params.target == null || params.target.isEmpty()) {
                report.put("req_error", ERROR_NO_TARGET);
                return report.toString();
            }
            String host = params.target;
            int port = 443;
            if (host.contains("://")) {
                URI uri = URI.create(host);
                host = uri.getHost();
                port = uri.getPort() > 0 ? uri.getPort() : ("http".equals(uri.getScheme()) ? 80 : 443);
            } else if (host.indexOf(':') > 0 && host.indexOf(':') == host.lastIndexOf(':')) {
                port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
                host = host.substring(0, host.indexOf(':'));
            }
            long start = System.currentTimeMillis();
            InetAddress address;
            try {
                address = InetAddress.getByName(host);
            } catch (Exception e) {
                report.put("req_error", ERROR_DNS);
                report.put("error_msg", e.toString());
                return report.toString();
            }
            report.put("dns_ms", System.currentTimeMillis() - start);
            report.put("ip", address.getHostAddress());
            start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                report.put("connect_ms", System.currentTimeMillis() - start);
                report.put("req_error", ERROR_NONE);
            } catch (Exception e) {
                report.put("req_error", ERROR_CONNECT);
                report.put("error_msg", e.toString());
            }
        } catch (JSONException | RuntimeException e) {
            return "{\"req_error\":" + ERROR_NO_TARGET + "}";
        }
        return report.toString();
    }
}
