/*
 * Lazily creates and hands out the shared pieces the downloader needs: the application Context, a
 * single-thread CPU executor, an IO executor, a service handler and one OkHttpClient. The lazy
 * getters use double-checked locking on the class lock over volatile fields, so the first caller
 * builds each object and later callers reuse it. createDownloadClient installs a Dns that resolves
 * through HttpDns according to the httpdns_strategy setting. If that fails, the Dns falls back to
 * the system resolver, and every lookup is reported as a download_http_dns event. setAppContext
 * should run before createDownloadClient, because the HttpDns depend object is built from
 * getAppContext.
 */
package com.bytedance.hades.downloader.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bytedance.hades.downloader.api.data.ServerRegion;
import com.bytedance.hades.downloader.impl.service.DefaultDownloadServiceHandler;
import com.bytedance.hades.downloader.impl.service.IDownloadServiceHandler;
import com.bytedance.hades.downloader.impl.settings.DownloadSetting;
import com.zalretra.httpdns.DnsResult;
import com.zalretra.httpdns.DnsTaskInfo;
import com.zalretra.httpdns.HttpDns;
import com.zalretra.httpdns.Source;

import app.hades.downloader.DownloadEventReporter;
import app.hades.downloader.HttpDnsDependImpl;
import app.hades.downloader.HttpUrlConnectionImpl;
import app.hades.downloader.NamedThreadFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadComponentManager {
    private static final String TAG = "Hades-J-DownloadComMan";
    /**
     * err_code reported when the strategy is 0, so HttpDns was never asked.
     */
    private static final int HTTPDNS_CLOUD_CLOSE = -1;
    // '#' stands for '.' and is replaced before use
    private static final String HTTPDNS_HOST_CN = "dns#primary#example";
    /**
     * Backup HttpDns domain, used only for the CN region, with '#' replaced like the primary.
     */
    private static final String HTTPDNS_HOST_CN_BACKUP = "dns#backup#example";
    /**
     * The only HttpDns host used for any region other than CN.
     */
    private static final String HTTPDNS_HOST_OVERSEA = "203#0#113#10";
    /**
     * err_code when HttpDns returned null or neither IPv4 nor IPv6 addresses.
     */
    private static final int HTTPDNS_RESULT_EMPTY = -2;
    /**
     * err_code when the HttpDns query or parsing one of its addresses threw; err_msg then holds
     * the throwable's text.
     */
    private static final int HTTPDNS_RESULT_ERROR = -3;
    private static final int fixedCPUPoolSize = 1;
    /**
     * Set once by setAppContext and read by getAppContext. Both synchronize on the class, the same
     * lock the lazy getters use.
     */
    private static volatile Context appContext;
    private static volatile ExecutorService cpuThreadExecutor;
    private static volatile IDownloadServiceHandler downloadServiceHandler;
    private static volatile ExecutorService ioThreadExecutor;

    /**
     * Stays null on API 19 and below, where HttpUrlConnectionImpl is configured instead.
     */
    private static volatile OkHttpClient sOkHttpClient;

    /**
     * Timeouts are in milliseconds. Once sOkHttpClient exists, later calls change nothing, even
     * with different timeouts.
     */
    public static void createDownloadClient(final int connectTimeout, final int readTimeout) {
        // On API 19 or lower no client is built, so getDownloadClient keeps returning null. Each
        // call here only overwrites the HttpUrlConnectionImpl timeouts.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Log.w(TAG, "Build.VERSION.SDK_INT <= 19, use HttpURLConnection instead of OKHttp");
            HttpUrlConnectionImpl.connectTimeout = connectTimeout;
            HttpUrlConnectionImpl.readTimeout = readTimeout;
        } else if (sOkHttpClient == null) {
            synchronized (DownloadComponentManager.class) {
                // Checked again under the lock so that two racing callers build only one client.
                if (sOkHttpClient == null) {
                    try {
                        // CN gets a primary domain plus a backup list; every other region gets the
                        // single overseas host.
                        if (DownloaderImpl.getInstance().depend.getServerRegion()
                                == ServerRegion.CN) {
                            HttpDns.getService().setHttpDnsDomain(
                                    HTTPDNS_HOST_CN.replace('#', '.'));
                            ArrayList<String> backupDomains = new ArrayList<>();
                            backupDomains.add(HTTPDNS_HOST_CN_BACKUP.replace('#', '.'));
                            HttpDns.getService().setHttpDnsBackupDomainList(backupDomains);
                        } else {
                            HttpDns.getService().setHttpDnsDomain(
                                    HTTPDNS_HOST_OVERSEA.replace('#', '.'));
                        }
                        HttpDns.getService().setHttpDnsDepend(
                                new HttpDnsDependImpl(getAppContext()));
                    } catch (Throwable th) {
                        // A failure while configuring HttpDns is only logged and the client is
                        // still built. The Dns below still calls HttpDns and falls back to the
                        // system resolver if that throws.
                        Log.w(TAG, "HttpDns error, " + th);
                    }
                    // HTTP/1.1 only, following redirects and retrying connection failures.
                    sOkHttpClient = new OkHttpClient.Builder().connectTimeout(
                            connectTimeout, TimeUnit.MILLISECONDS).readTimeout(readTimeout,
                            TimeUnit.MILLISECONDS).followRedirects(true).retryOnConnectionFailure(
                            true).protocols(Collections.singletonList(Protocol.HTTP_1_1)).addNetworkInterceptor(
                            new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    // As a network interceptor this runs after a connection is
                                    // chosen, so the route's socket address is the peer actually
                                    // contacted.
                                    Response proceed = chain.proceed(chain.request());
                                    try {
                                        Connection connection = chain.connection();
                                        if (connection != null) {
                                            InetSocketAddress socketAddress =
                                                    connection.route().socketAddress();
                                            String hostAddress =
                                                    socketAddress.getAddress().getHostAddress();
                                            int port = socketAddress.getPort();
                                            // The header value is the host address and port joined
                                            // by a colon; it is added to the response returned to
                                            // the caller.
                                            return proceed.newBuilder().addHeader("x-net-info.remoteaddr",
                                                    hostAddress + ":" + port).build();
                                        }
                                    } catch (Throwable th) {
                                        // the remote address header is optional
                                    }
                                    return proceed;
                                }
                            }).dns(new okhttp3.Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            // source stays -1, and rtt and ttl stay 0, unless HttpDns returns a
                            // non-empty result. These are the values the event then reports.
                            DnsResult dnsResult = null;
                            List<InetAddress> httpDnsAddresses = null;
                            int source = -1;
                            int errCode;
                            String errMsg;
                            long rtt = 0L;
                            long ttl = 0L;
                            try {
                                // CN defaults to strategy 0 (HttpDns off, system resolver only)
                                // and other regions to 1 (IPv4 first). The httpdns_strategy
                                // setting overrides this: 2 puts IPv6 first, 3 alternates them,
                                // and any value other than 0, 2 or 3 acts like 1.
                                int defaultStrategy = DownloaderImpl.getInstance().depend.getServerRegion()
                                        == ServerRegion.CN ? 0 : 1;
                                int strategy = DownloadSetting.getInstance().optInt("httpdns_strategy",
                                        defaultStrategy);
                                if (strategy == 0) {
                                    errCode = HTTPDNS_CLOUD_CLOSE;
                                    errMsg = "";
                                } else {
                                    dnsResult = HttpDns.getService().getHttpDnsResultForHostSyncBlock(
                                            hostname);
                                    // A null result, or one with both lists empty, counts as empty
                                    // rather than as an error and leads to the system fallback.
                                    if (dnsResult == null
                                            || dnsResult.ipv4List.isEmpty() && dnsResult.ipv6List.isEmpty()) {
                                        errCode = HTTPDNS_RESULT_EMPTY;
                                        errMsg = "";
                                    } else {
                                        // Stored as the enum's ordinal, which the task-info checks
                                        // below compare against LOCALDNS_REQUEST.
                                        source = dnsResult.source.ordinal();
                                        rtt = dnsResult.rtt;
                                        ttl = dnsResult.ttl;
                                        List<InetAddress> addresses = new ArrayList<>(
                                                dnsResult.ipv4List.size() + dnsResult.ipv6List.size());
                                        // kept so that a partial result is still reported if resolving fails
                                        httpDnsAddresses = addresses;
                                        if (strategy == 2) {
                                            // IPv6 first
                                            for (String address : dnsResult.ipv6List) {
                                                // getByName on an address literal only checks its
                                                // format and makes no network query.
                                                addresses.add(InetAddress.getByName(address));
                                            }
                                            for (String address : dnsResult.ipv4List) {
                                                addresses.add(InetAddress.getByName(address));
                                            }
                                        } else if (strategy == 3) {
                                            // IPv6 and IPv4 alternately, then the rest of the longer list
                                            int size = dnsResult.ipv6List.size();
                                            List<String> longerList = dnsResult.ipv4List;
                                            // When the IPv6 list is longer, size becomes the IPv4
                                            // count and the tail comes from IPv6. For example, [a,
                                            // b, c] and [x] give a, x, b, c.
                                            if (longerList.size() < size) {
                                                size = dnsResult.ipv4List.size();
                                                longerList = dnsResult.ipv6List;
                                            }
                                            // Example: IPv6 [a, b] and IPv4 [x, y, z] give size 2
                                            // with the IPv4 list as longerList, so the order is a,
                                            // x, b, y, then z. With equal sizes the while loop
                                            // adds nothing.
                                            for (int index = 0; index < size; index++) {
                                                addresses.add(InetAddress.getByName(
                                                        dnsResult.ipv6List.get(index)));
                                                addresses.add(InetAddress.getByName(
                                                        dnsResult.ipv4List.get(index)));
                                            }
                                            while (size < longerList.size()) {
                                                addresses.add(InetAddress.getByName(longerList.get(size)));
                                                size++;
                                            }
                                        } else {
                                            // IPv4 first
                                            for (String address : dnsResult.ipv4List) {
                                                addresses.add(InetAddress.getByName(address));
                                            }
                                            for (String address : dnsResult.ipv6List) {
                                                addresses.add(InetAddress.getByName(address));
                                            }
                                        }
                                        // Success is recorded only after every address has parsed.
                                        errCode = 0;
                                        errMsg = "";
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                                // Reached if reading the setting, querying HttpDns or parsing any
                                // address throws. The lookup then goes to the system fallback.
                                errCode = HTTPDNS_RESULT_ERROR;
                                errMsg = th.toString();
                            }

                            // The HttpDns answer is reported and returned without calling the
                            // system resolver; httpDnsAddresses is non-null on this path.
                            if (errCode == 0) {
                                String taskInfo = "";
                                // Task details are attached only when the source is
                                // LOCALDNS_REQUEST or a later Source constant. A JSON failure
                                // leaves the field empty.
                                if (dnsResult.taskInfoList != null &&
                                        !dnsResult.taskInfoList.isEmpty() &&
                                        source >= Source.LOCALDNS_REQUEST.ordinal()) {
                                    try {
                                        JSONArray taskInfoArray = new JSONArray();
                                        for (DnsTaskInfo dnsTaskInfo :
                                                dnsResult.taskInfoList) {
                                            JSONObject taskInfoObject = new JSONObject();
                                            taskInfoObject.put("netError", dnsTaskInfo.getNetError());
                                            taskInfoObject.put("duration", dnsTaskInfo.getDuration());
                                            taskInfoObject.put("type", dnsTaskInfo.getType());
                                            taskInfoArray.put(taskInfoObject);
                                        }
                                        taskInfo = taskInfoArray.toString();
                                    } catch (JSONException e) {
                                        taskInfo = "";
                                    }
                                }
                                // Addresses are joined with a trailing ';', so two addresses A and
                                // B give "A;B;".
                                StringBuilder ipList = new StringBuilder();
                                for (InetAddress inetAddress : httpDnsAddresses) {
                                    ipList.append(inetAddress.getHostAddress() + ";");
                                }
                                JSONObject event = new JSONObject();
                                try {
                                    event.put("host_name", hostname);
                                    event.put("ip_list", ipList.toString());
                                    event.put("source", source);
                                    event.put("err_code", 0);
                                    event.put("err_msg", "");
                                    event.put("task_info", taskInfo);
                                    event.put("rtt", rtt);
                                    event.put("ttl", ttl);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                DownloadEventReporter.reportEvent("download_http_dns", event);
                                return httpDnsAddresses;
                            }

                            // fall back to the system resolver; the outcome is reported whether it succeeds or throws
                            List<InetAddress> systemAddresses = null;
                            // Stays true if Dns.SYSTEM.lookup throws, so the finally block knows
                            // which address list to report.
                            boolean systemLookupFailed = true;
                            try {
                                // Anything the system resolver throws still reaches OkHttp, after
                                // the finally block has reported the event.
                                systemAddresses = Dns.SYSTEM.lookup(hostname);
                                systemLookupFailed = false;
                            } finally {
                                String taskInfo = "";
                                // errCode is never 0 on this path, so any non-empty task list is
                                // attached. That includes empty HttpDns results and ones whose
                                // addresses failed to parse.
                                if (dnsResult != null && dnsResult.taskInfoList != null &&
                                        !dnsResult.taskInfoList.isEmpty() &&
                                        (errCode != 0 || source >= Source.LOCALDNS_REQUEST.ordinal())) {
                                    try {
                                        JSONArray taskInfoArray = new JSONArray();
                                        for (DnsTaskInfo dnsTaskInfo :
                                                dnsResult.taskInfoList) {
                                            JSONObject taskInfoObject = new JSONObject();
                                            taskInfoObject.put("netError", dnsTaskInfo.getNetError());
                                            taskInfoObject.put("duration", dnsTaskInfo.getDuration());
                                            taskInfoObject.put("type", dnsTaskInfo.getType());
                                            taskInfoArray.put(taskInfoObject);
                                        }
                                        taskInfo = taskInfoArray.toString();
                                    } catch (JSONException e) {
                                        taskInfo = "";
                                    }
                                }
                                // If the system lookup succeeded, its addresses are reported. If
                                // it threw, whatever HttpDns addresses were parsed are reported,
                                // which may be null or partial.
                                List<InetAddress> reportedAddresses =
                                        systemLookupFailed ? httpDnsAddresses : systemAddresses;
                                StringBuilder ipList = new StringBuilder();
                                // Null when HttpDns was off, empty, or threw before parsing began;
                                // ip_list is then empty.
                                if (reportedAddresses != null) {
                                    for (InetAddress inetAddress : reportedAddresses) {
                                        ipList.append(inetAddress.getHostAddress() + ";");
                                    }
                                }
                                JSONObject event = new JSONObject();
                                try {
                                    event.put("host_name", hostname);
                                    event.put("ip_list", ipList.toString());
                                    event.put("source", source);
                                    // Records why HttpDns was not used (-1, -2 or -3), even when
                                    // the system resolver then succeeded.
                                    event.put("err_code", errCode);
                                    event.put("err_msg", errMsg);
                                    event.put("task_info", taskInfo);
                                    event.put("rtt", rtt);
                                    event.put("ttl", ttl);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                DownloadEventReporter.reportEvent("download_http_dns", event);
                            }
                            // Reached only when the system lookup succeeded, since a throw skips
                            // this return.
                            return systemAddresses;
                        }
                    }).build();
                }
            }
        }
    }

    /**
     * Null until setAppContext has been called with a non-null Context.
     */
    public synchronized static Context getAppContext() {
        return appContext;
    }

    public static ExecutorService getCPUThreadExecutor() {
        if (cpuThreadExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (cpuThreadExecutor == null) {
                    // One worker thread with an unbounded queue, so CPU tasks run one at a time in
                    // submission order.
                    ThreadPoolExecutor threadPoolExecutor =
                            new ThreadPoolExecutor(1, 1, 8,
                                    TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                                    new NamedThreadFactory("HADES-CPU-J", true));
                    try {
                        // Lets the core thread exit after 8 idle seconds, so an idle pool holds no
                        // thread; the next task starts a new one. If this fails, the error is
                        // printed and the pool is still published.
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    cpuThreadExecutor = threadPoolExecutor;
                }
            }
        }
        return cpuThreadExecutor;
    }

    /**
     * Null until createDownloadClient has built a client, and always null on API 19 or lower.
     */
    public static OkHttpClient getDownloadClient() {
        return sOkHttpClient;
    }

    public static IDownloadServiceHandler getDownloadServiceHandler() {
        if (downloadServiceHandler == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadServiceHandler == null) {
                    // Built once on first use, with the default handler.
                    downloadServiceHandler = new DefaultDownloadServiceHandler();
                }
            }
        }

        return downloadServiceHandler;
    }

    public static ExecutorService getIOThreadExecutor() {
        if (ioThreadExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (ioThreadExecutor == null) {
                    // Read only when the pool is first created, so later changes to the setting
                    // have no effect. The value must be at least 1, or ThreadPoolExecutor's
                    // constructor throws IllegalArgumentException.
                    int optInt = DownloadSetting.getInstance().optInt("max_download_thread_count", 
                            4);
                    // Core and maximum sizes are equal and the queue is unbounded, so the pool
                    // never grows past that count and extra tasks wait. Idle threads exit after 6
                    // seconds.
                    ThreadPoolExecutor threadPoolExecutor =
                            new ThreadPoolExecutor(optInt, optInt, 6, 
                                    TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                                    new NamedThreadFactory("Hades-IO-J", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    ioThreadExecutor = threadPoolExecutor;
                }
            }
        }
        return ioThreadExecutor;
    }

    public synchronized static void setAppContext(Context context) {
        // Only the first non-null Context is kept, as its application context; null arguments and
        // later calls are ignored.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

}
