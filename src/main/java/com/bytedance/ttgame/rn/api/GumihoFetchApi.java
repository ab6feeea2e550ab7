package com.bytedance.ttgame.rn.api;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.rn.market.ICommonResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the entry and notify lists of a type from the Gumiho server, given the local bundle
 * versions (JSON) and the version the caller already has; the answer comes as an SsResponse of
 * the text.
 */
public class GumihoFetchApi {
    static final String ENTRY = "/gumiho/api/entry/fetch";
    static final String NOTIFY = "/gumiho/api/notify/fetch";

    public static void fetchEntry(String type, String bundleVersions, long version, ICommonResponseListener<SsResponse> listener,
                                  Class<?> clz) {
        GumihoHttp.postForResponse(ENTRY, body(type, bundleVersions, version), listener);
    }

    public static void fetchNotify(String type, String bundleVersions, long version, ICommonResponseListener<SsResponse> listener,
                                   Class<?> clz) {
        GumihoHttp.postForResponse(NOTIFY, body(type, bundleVersions, version), listener);
    }

    /**
     * version keeps its own JSON type, so a long 3 goes in as "version":3. bundleVersions goes in
     * as a string, not as nested JSON.
     */
    static String body(String type, String bundleVersions, Object version) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("all_bundle_version", bundleVersions);
            json.put("version", version);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
