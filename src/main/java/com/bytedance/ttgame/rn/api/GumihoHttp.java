package com.bytedance.ttgame.rn.api;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.rn.market.ICommonResponseListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * The Gumiho server's requests: JSON posts to the Gumiho host through the RN engine's network
 * layer (BRNManager.requestNetwork).
 */
final class GumihoHttp {
    private GumihoHttp() {
    }

    /**
     * A host "h/" and path "/p" give "h/p"; a null host leaves just the path.
     */
    static String url(String path) {
        String host = BRNManager.newInstance().getGumihoHost();
        if (host == null) {
            host = "";
        }
        // Only one trailing slash is trimmed from the host.
        return host.endsWith("/") ? host.substring(0, host.length() - 1) + path : host + path;
    }

    static <T> NetworkCall<T> post(String path, Map<String, Object> query, String body, Class<T> clz) {
        // Every request carries the RN engine's common params. The result may be null, and callers
        // check for that.
        return BRNManager.newInstance().requestNetwork(true, false, url(path), query, null,
                BRNManager.newInstance().getCommonParams(), clz, null, null, body, false, true);
    }

    /**
     * Posts and hands the text answer to listener wrapped as an SsResponse (code 200).
     */
    static void postForResponse(String path, String body, ICommonResponseListener<SsResponse> listener) {
        // With no network layer, the listener fails at once, on the caller's thread.
        NetworkCall<String> call = post(path, null, body, String.class);
        if (call == null) {
            listener.onFailed(-1, new IllegalStateException("no network layer"));
            return;
        }
        call.enqueue(new NetworkCallback<String>() {
            @Override
            public void onResponse(NetworkCall<String> c, String data, int code) {
                // Every answer is passed on as 200 OK with no headers, whatever code the network
                // layer gave. A null body becomes empty bytes, and other text is encoded in the
                // platform charset.
                Response raw = new Response(url(path), 200, "OK", new ArrayList<>(),
                        new TypedByteArray("application/json", data == null ? new byte[0] : data.getBytes()));
                listener.onSuccess(200, SsResponse.success(data, raw));
            }

            @Override
            public void onFailure(NetworkCall<String> c, Throwable t) {
                // -1 marks a failure that has no HTTP code.
                listener.onFailed(-1, t);
            }
        });
    }
}
