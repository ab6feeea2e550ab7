/*
 * Stand-in for the verification SDK's query helper (com.bytedance.bdturing.utils), outside code:
 * appends one URL-encoded key=value pair to a query string.
 */
package com.bytedance.bdturing.utils;

import android.net.Uri;

public final class QueryParamUtils {

    private QueryParamUtils() {
    }

    /**
     * A null value is appended as an empty one.
     */
    public static void appendParam(StringBuilder query, String key, Object value) {
        if (query == null || key == null) {
            return;
        }
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(Uri.encode(key)).append('=').append(Uri.encode(value == null ? "" : String.valueOf(value)));
    }
}
