/*
 * Implements HttpConnection with OkHttp, optionally pinning a request's host to a caller-supplied
 * IP. connect builds a request from the JSON headers, picks a client through getClientForIp and
 * runs the call synchronously. It keeps both the Call and the Response for the status, stream,
 * header and cancel methods. Pinned clients are derived from the shared download client and held
 * in a small LRU cache keyed by host and IP; requestJson is a separate GET that returns the body
 * inside a JSON object.
 */
package app.hades.downloader;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.hades.downloader.impl.DownloadComponentManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpConnection implements HttpConnection {

    public Call call;
    public Response response;

    /**
     * Holds at most eight pinned clients; adding a ninth host and IP pair evicts the least
     * recently used one. Every access is synchronized on the cache itself.
     */
    public static LruCache<String, OkHttpClient> clientCache = new LruCache<>(8);


    public OkHttpConnection() {

    }

    @Override
    public void connect(String url, JSONObject headers, String ip) throws IOException {

        Request.Builder builder = new Request.Builder().url(url);
        Iterator<String> iterator = headers.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.addHeader(key, headers.optString(key));
        }
        Request request = builder.build();

        OkHttpClient client = getClientForIp(url, ip);

        call = client.newCall(request);
        // execute blocks the calling thread until the response headers arrive; cancel from another
        // thread aborts it through the stored Call.
        response = call.execute();
    }

    @Override
    public int getStatusCode() {
        // 0 means connect has not produced a response.
        return response == null ? 0 : response.code();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null) {
            throw new IOException("response is null");
        }
        // requireNonNull turns a missing body into a NullPointerException instead of returning
        // null.
        return Objects.requireNonNull(response.body()).byteStream();
    }

    @Override
    public String getHeader(String name) {
        // An empty string means there is no response yet; a response without the header gives null
        // from Headers.get.
        return response == null ? "" : response.headers().get(name);
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void close() {

    }

    // Returns a client that resolves the url's host to the given ip, cached per host and ip
    public static OkHttpClient getClientForIp(final String url, String ip) {
        // Example: host h with ip x gives the key h_x. An empty ip, a url with no host, or any
        // exception while building falls through to the unmodified shared client.
        if (!TextUtils.isEmpty(ip)) {
            try {
                final String host = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(host)) {
                    String cacheKey = host + "_" + ip;
                    // The lookup and the insert take the lock separately, so two threads that miss
                    // at once may each build a client, and the later put replaces the earlier one.
                    synchronized(clientCache) {
                        OkHttpClient client = clientCache.get(cacheKey);
                        if (client != null) {
                            return client;
                        }
                    }
                    // newBuilder keeps the shared client's settings and changes only DNS
                    // resolution.
                    OkHttpClient.Builder requestBuilder = DownloadComponentManager.getDownloadClient().newBuilder();
                    requestBuilder.dns(new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            // Only the pinned host resolves to ip; any other hostname requested
                            // through this client goes to system DNS.
                            return TextUtils.equals(host, hostname) ? Collections.singletonList(InetAddress.getByName(ip)) : Dns.SYSTEM.lookup(hostname);
                        }
                    });
                    OkHttpClient client = requestBuilder.build();
                    synchronized(clientCache) {
                        clientCache.put(cacheKey, client);
                    }
                    return client;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return DownloadComponentManager.getDownloadClient();
    }

    public static JSONObject requestJson(String urlAddr, JSONObject headers) throws IOException, JSONException {
        OkHttpClient client = DownloadComponentManager.getDownloadClient();
        Request.Builder builder = new Request.Builder().url(urlAddr);
        Iterator<String> iterator = headers.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            builder.addHeader(key, headers.optString(key));
        }
        Request request = builder.build();
        Response res = client.newCall(request).execute();
        JSONObject result = new JSONObject();
        result.put("code", 0);
        // string() reads the whole body into memory and closes it; code is 0 whatever the HTTP
        // status.
        String responseStr = res.body().string();
        result.put("response", responseStr);
        return result;
    }
}
