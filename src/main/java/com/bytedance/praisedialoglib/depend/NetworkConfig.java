/*
 * Network hooks that return String results for POST and GET; checkResponseException turns a
 * Throwable into an int.
 */
package com.bytedance.praisedialoglib.depend;

import java.util.Map;

public interface NetworkConfig {
    String executePost(int eventId, String url, Map<String, String> param);
    String executeGet(int eventId, String url);
    int checkResponseException(Throwable e);
}
