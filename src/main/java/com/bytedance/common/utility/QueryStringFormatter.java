package com.bytedance.common.utility;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Query string helper: joins name/value pairs as an encoded "a=1&b=2".
 */
public final class QueryStringFormatter {
    private QueryStringFormatter() {
    }

    public static String format(List<Pair<String, String>> params, String encoding) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> param : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(param.first, encoding));
            if (param.second != null) {
                sb.append('=').append(encode(param.second, encoding));
            }
        }
        return sb.toString();
    }

    private static String encode(String value, String encoding) {
        try {
            return URLEncoder.encode(value, encoding != null ? encoding : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
