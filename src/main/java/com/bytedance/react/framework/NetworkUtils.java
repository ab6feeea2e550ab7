package com.bytedance.react.framework;

import android.util.Pair;

import com.bytedance.common.utility.QueryStringFormatter;

import java.util.List;

/**
 * The pages' query-string helper; the encoding is the common utility's.
 */
public class NetworkUtils {

    /**
     * Joins name/value pairs as an encoded "a=1&b=2".
     */
    public static String format(List<Pair<String, String>> params, String encoding) {
        return QueryStringFormatter.format(params, encoding);
    }
}
