package com.bytedance.ttgame.rn.api;

import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.rn.market.ICommonResponseListener;

/**
 * Fetches the entry and notify lists of a channel changed since lastTime; the answer comes as
 * clz (the text, for String).
 */
public class RnEntryApi {

    /**
     * Same request as fetchNotifyList but on the entry path; only the path differs.
     */
    public static <T> void fetchEntryList(String channel, String bundleVersions, long lastTime, ICommonResponseListener listener, Class<T> clz) {
        fetch(GumihoFetchApi.ENTRY, channel, bundleVersions, lastTime, listener, clz);
    }

    public static <T> void fetchNotifyList(String channel, String bundleVersions, long lastTime, ICommonResponseListener listener, Class<T> clz) {
        fetch(GumihoFetchApi.NOTIFY, channel, bundleVersions, lastTime, listener, clz);
    }

    private static <T> void fetch(String path, String channel, String bundleVersions, long lastTime,
                                  ICommonResponseListener listener, Class<T> clz) {
        // A null call fails with code -1, the same code as a network failure, so a missing network
        // layer still reaches the listener.
        NetworkCall<T> call = GumihoHttp.post(path, null, GumihoFetchApi.body(channel, bundleVersions, lastTime), clz);
        if (call == null) {
            listener.onFailed(-1, new IllegalStateException("no network layer"));
            return;
        }
        call.enqueue(new NetworkCallback<T>() {
            @Override
            public void onResponse(NetworkCall<T> c, T body, int code) {
                // code is handed on unchecked; this class does not tell success codes from error
                // codes.
                listener.onSuccess(code, body);
            }

            @Override
            public void onFailure(NetworkCall<T> c, Throwable t) {
                listener.onFailed(-1, t);
            }
        });
    }
}
