// Stand-in for the network library's URL helper (outside code): splits a URL into its base
// (scheme, host, port) and its path, and collects its query parameters.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.util.Map;

import okhttp3.HttpUrl;

public final class UrlParser {
    private UrlParser() {
    }

    /** (base, path) of url, its query put into queryOut; null if url is no http(s) URL. */
    public static Pair<String, String> parseUrl(String url, Map<String, String> queryOut) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return null;
        }
        if (queryOut != null) {
            for (int i = 0; i < parsed.querySize(); i++) {
                queryOut.put(parsed.queryParameterName(i), parsed.queryParameterValue(i));
            }
        }
        String base = parsed.scheme() + "://" + parsed.host();
        if (parsed.port() != HttpUrl.defaultPort(parsed.scheme())) {
            base += ":" + parsed.port();
        }
        return new Pair<>(base, parsed.encodedPath());
    }
}
