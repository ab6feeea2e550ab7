package com.bytedance.ttgame.module.netdiagnose;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Diagnoses the device's network: type, own addresses, gateway, DNS servers, name lookup, ping
 * and download speed.
 */
public class NetDiagnoseService implements INetDiagnoseService {
    private static final String TAG = "NetDiagnoseService";
    /** Network types returned by getNetworkType. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;
    /**
     * Per request, so a ping of count requests can take up to count seconds.
     */
    private static final int PING_TIMEOUT_MS = 1000;
    /**
     * Used for both the connect and each read, so it does not cap the whole download.
     */
    private static final int DOWNLOAD_TIMEOUT_MS = 15000;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return NETWORK_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_MOBILE;
        }
        return NETWORK_OTHER;
    }

    /**
     * The first non-loopback address of each family on an interface that is up; "" when none.
     */
    @Override
    public IpAddressResult getIPAddress(Context context) {
        String ipv4 = "";
        String ipv6 = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Link-local addresses (169.254.x.x, fe80::) are skipped along with loopback.
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    // The first match wins, in the order the system lists interfaces and
                    // addresses.
                    if (address instanceof Inet4Address && ipv4.isEmpty()) {
                        ipv4 = address.getHostAddress();
                    } else if (address instanceof Inet6Address && ipv6.isEmpty()) {
                        ipv6 = stripScope(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG).w(e, "getIPAddress");
        }
        return new IpAddressResult(ipv4, ipv6);
    }

    /**
     * The IPv4 gateway of the active network's default route; "" when unknown.
     */
    @Override
    public String getGatewayAddress(Context context) {
        LinkProperties lp = linkProperties(context);
        if (lp == null) {
            return "";
        }
        // Only the first default route with an IPv4 gateway counts; IPv6 default gateways are
        // ignored.
        for (RouteInfo route : lp.getRoutes()) {
            InetAddress gateway = route.getGateway();
            if (route.isDefaultRoute() && gateway instanceof Inet4Address) {
                return gateway.getHostAddress();
            }
        }
        return "";
    }

    @Override
    public DnsAddressResult getDnsList(Context context) {
        List<String> ipv4 = new ArrayList<>();
        List<String> ipv6 = new ArrayList<>();
        LinkProperties lp = linkProperties(context);
        if (lp != null) {
            // Servers keep the order LinkProperties gives them.
            for (InetAddress dns : lp.getDnsServers()) {
                if (dns instanceof Inet4Address) {
                    ipv4.add(dns.getHostAddress());
                } else if (dns instanceof Inet6Address) {
                    ipv6.add(stripScope(dns.getHostAddress()));
                }
            }
        }
        return new DnsAddressResult(ipv4, ipv6);
    }

    /**
     * All addresses the host name resolves to; empty when it resolves to none.
     */
    @Override
    public String[] resolveHostName(String hostName) {
        try {
            // A null or empty name resolves to the loopback address, not to an empty result.
            InetAddress[] addresses = InetAddress.getAllByName(hostName);
            String[] result = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                result[i] = stripScope(addresses[i].getHostAddress());
            }
            return result;
        } catch (UnknownHostException e) {
            Timber.tag(TAG).w("resolveHostName %s: %s", hostName, e.toString());
            // Returns an empty array, never null.
            return new String[0];
        }
    }

    /**
     * Sends count echo requests one after the other. Packet loss is the lost share (0 to 1);
     * delays are in milliseconds over the answered requests, 0 when none answered.
     */
    @Override
    public PingIPResult pingMethod(Context context, String host, int count) {
        // A count of 0 or less pings once, so the loss division below never divides by zero.
        if (count <= 0) {
            count = 1;
        }
        List<Float> delays = new ArrayList<>();
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            // An unresolvable host counts as total loss with zero delays.
            return new PingIPResult(1f, 0f, 0f, 0f, 0f);
        }
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try {
                // isReachable uses ICMP echo when it may, otherwise TCP to port 7. A timeout or an
                // exception counts as a lost request.
                if (address.isReachable(PING_TIMEOUT_MS)) {
                    // Nanoseconds to milliseconds: 23400000 ns gives 23.4.
                    delays.add((System.nanoTime() - start) / 1_000_000f);
                }
            } catch (Exception e) {
                Timber.tag(TAG).w("ping %s: %s", host, e.toString());
            }
        }
        // With count 4 and 3 answers, loss is 0.25.
        float loss = (count - delays.size()) / (float) count;
        if (delays.isEmpty()) {
            return new PingIPResult(loss, 0f, 0f, 0f, 0f);
        }
        float min = Float.MAX_VALUE;
        float max = 0f;
        float sum = 0f;
        for (float d : delays) {
            min = Math.min(min, d);
            max = Math.max(max, d);
            sum += d;
        }
        float avg = sum / delays.size();
        float variance = 0f;
        for (float d : delays) {
            variance += (d - avg) * (d - avg);
        }
        // Population deviation, dividing by n. Delays 10, 20 and 30 give a mean of 20, a variance
        // of 200/3 and a stddev of about 8.16.
        float stddev = (float) Math.sqrt(variance / delays.size());
        return new PingIPResult(loss, min, max, avg, stddev);
    }

    /**
     * Downloads the whole file off the caller's thread and reports the time in milliseconds and
     * the bytes read; a failed download reports success false.
     */
    @Override
    public void downloadSpeed(Context context, String url, DownloadSpeedResultCallback callback) {
        // Runs on executor 0 of the main internal service, and the callback is called on that
        // thread.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(() -> {
            // Wall-clock time covering connect, headers and the whole body.
            long start = System.currentTimeMillis();
            long size = 0;
            boolean success = false;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(DOWNLOAD_TIMEOUT_MS);
                connection.setReadTimeout(DOWNLOAD_TIMEOUT_MS);
                int code = connection.getResponseCode();
                // A non-2xx answer gives success false and size 0, but the time is still reported.
                if (code >= 200 && code < 300) {
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream()) {
                        int n;
                        // Bytes are counted and discarded.
                        while ((n = in.read(buffer)) != -1) {
                            size += n;
                        }
                    }
                    // Set only after the body is fully read. A read that fails midway keeps the
                    // bytes read so far with success false.
                    success = true;
                }
            } catch (Exception e) {
                Timber.tag(TAG).w("downloadSpeed %s: %s", url, e.toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Speed is left to the caller: 2000000 bytes in 1600 ms is 1250 bytes per millisecond.
            long time = System.currentTimeMillis() - start;
            // With a null callback, the download still runs and its result is dropped.
            if (callback != null) {
                callback.onFinish(new DownloadSpeedResult(url, success, time, size));
            }
        });
    }

    /**
     * Null when there is no connectivity service or no active network.
     */
    private static LinkProperties linkProperties(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        return network == null ? null : cm.getLinkProperties(network);
    }

    /**
     * Drops the zone suffix: "fe80::1%wlan0" becomes "fe80::1". An address without '%' is returned
     * unchanged.
     */
    private static String stripScope(String address) {
        int i = address.indexOf('%');
        return i < 0 ? address : address.substring(0, i);
    }
}
