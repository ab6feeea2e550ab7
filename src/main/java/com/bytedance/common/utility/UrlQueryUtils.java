package com.bytedance.common.utility;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * URL query helpers.
 */
public class UrlQueryUtils {
    /**
     * "k1=v1&k2=v2", keys and values URL-encoded in the given charset.
     */
    public static String format(List<Pair<String, String>> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is written as "k=". A null key makes URLEncoder throw. Spaces encode as
            // "+".
            sb.append(URLEncoder.encode(p.first, charset)).append('=')
                    .append(URLEncoder.encode(p.second == null ? "" : p.second, charset));
        }
        return sb.toString();
    }
}
