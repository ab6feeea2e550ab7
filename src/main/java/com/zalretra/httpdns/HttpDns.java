package com.zalretra.httpdns;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves host names over HTTP: asks the HttpDns server (the domain, then the backup domains)
 * for "/q?host=NAME" and caches each answer for its ttl. When no server answers, the system's
 * lookup gives the addresses. The "gsdk.server" setting, when set, points the query at that
 * server (this machine) instead of the domains.
 */
public class HttpDns {
    private static final String TAG = "HttpDns";
    private static final String SERVER_PROPERTY = "gsdk.server";
    private static final int TIMEOUT_MILLIS = 5000;
    private static volatile HttpDns sService;

    private volatile String httpDnsDomain;
    private volatile List<String> backupDomains = new ArrayList<>();
    private volatile IHttpDnsDepend depend;
    private final Map<String, DnsResult> cache = new ConcurrentHashMap<>();
    private final Map<String, Long> expiry = new ConcurrentHashMap<>();

    public static HttpDns getService() {
        if (sService == null) {
            synchronized (HttpDns.class) {
                if (sService == null) {
                    sService = new HttpDns();
                }
            }
        }
        return sService;
    }

    public void setHttpDnsDomain(String domain) {
        httpDnsDomain = domain;
    }

    public void setHttpDnsBackupDomainList(List<String> domains) {
        backupDomains = domains == null ? new ArrayList<>() : new ArrayList<>(domains);
    }

    public void setHttpDnsDepend(IHttpDnsDepend depend) {
        this.depend = depend;
    }

    /**
     * Blocks until an answer: a fresh cached one, the HttpDns server's, else the system's. An empty
     * host, or one that nothing resolves, gives a result with empty lists.
     */
    public DnsResult getHttpDnsResultForHostSyncBlock(String host) {
        DnsResult result = new DnsResult();
        result.host = host == null ? "" : host;
        if (TextUtils.isEmpty(host)) {
            return result;
        }
        Long until = expiry.get(host);
        DnsResult cached = cache.get(host);
        if (cached != null && until != null && until > System.currentTimeMillis()) {
            DnsResult copy = copyOf(cached);
            copy.source = Source.HTTPDNS_CACHE;
            return copy;
        }
        List<String> servers = new ArrayList<>();
        String local = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(local)) {
            servers.add(local);
        } else {
            if (!TextUtils.isEmpty(httpDnsDomain)) {
                servers.add("http://" + httpDnsDomain);
            }
            for (String backup : backupDomains) {
                servers.add("http://" + backup);
            }
        }
        for (String server : servers) {
            long start = System.currentTimeMillis();
            try {
                JSONObject answer = query(server, host);
                result.ipv4List = strings(answer.optJSONArray("ips"));
                result.ipv6List = strings(answer.optJSONArray("ipv6"));
                result.ttl = answer.optLong("ttl", 60);
                result.cip = answer.optString("cip", "");
                result.rtt = System.currentTimeMillis() - start;
                result.source = Source.HTTPDNS_REQUEST;
                result.taskInfoList.add(new DnsTaskInfo(result.rtt, DnsTaskInfo.TaskInfoSource.HTTPDNS, 0));
                if (!result.ipv4List.isEmpty() || !result.ipv6List.isEmpty()) {
                    cache.put(host, copyOf(result));
                    expiry.put(host, System.currentTimeMillis() + result.ttl * 1000L);
                    return result;
                }
            } catch (Throwable e) {
                Log.w(TAG, "httpdns " + server + " failed for " + host + ": " + e);
                result.taskInfoList.add(new DnsTaskInfo(System.currentTimeMillis() - start,
                        DnsTaskInfo.TaskInfoSource.HTTPDNS, DnsErrorCode.UNKNOWN.mValue));
            }
        }
        long start = System.currentTimeMillis();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                (address instanceof Inet6Address ? result.ipv6List : result.ipv4List).add(address.getHostAddress());
            }
            result.source = Source.LOCALDNS_REQUEST;
            result.taskInfoList.add(new DnsTaskInfo(System.currentTimeMillis() - start,
                    DnsTaskInfo.TaskInfoSource.LOCALDNS, 0));
        } catch (Throwable e) {
            result.taskInfoList.add(new DnsTaskInfo(System.currentTimeMillis() - start,
                    DnsTaskInfo.TaskInfoSource.LOCALDNS, DnsErrorCode.LOCALDNS_RESOLVE_FAIL.mValue));
        }
        result.rtt = System.currentTimeMillis() - start;
        return result;
    }

    private JSONObject query(String server, String host) throws Exception {
        StringBuilder url = new StringBuilder(server).append("/q?host=").append(URLEncoder.encode(host, "UTF-8"));
        IHttpDnsDepend d = depend;
        if (d != null) {
            url.append("&aid=").append(URLEncoder.encode(String.valueOf(d.getAppId2()), "UTF-8"))
                    .append("&device_id=").append(URLEncoder.encode(String.valueOf(d.getDeviceId()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("status " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static DnsResult copyOf(DnsResult from) {
        DnsResult copy = new DnsResult();
        copy.host = from.host;
        copy.ipv4List = new ArrayList<>(from.ipv4List);
        copy.ipv6List = new ArrayList<>(from.ipv6List);
        copy.source = from.source;
        copy.ttl = from.ttl;
        copy.rtt = from.rtt;
        copy.cip = from.cip;
        return copy;
    }
}
