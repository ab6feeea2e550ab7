package com.bytedance.ug.sdk.share.api.depend;

import org.json.JSONObject;

/**
 * The HTTP calls of the share library.
 */
public interface IShareNetworkConfig {
    String getHost();

    String executeGet(int maxLength, String url) throws Exception;

    String executePost(int maxLength, String url, JSONObject body) throws Exception;

    /**
     * Turns a failure thrown by executeGet or executePost into an int code.
     */
    int checkResponseException(Throwable throwable);
}
