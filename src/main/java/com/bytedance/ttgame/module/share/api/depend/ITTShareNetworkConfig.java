package com.bytedance.ttgame.module.share.api.depend;

import org.json.JSONObject;

/**
 * The share backend's host and the HTTP calls made to it.
 */
public interface ITTShareNetworkConfig {
    String getHost();

    /**
     * Failures come back as exceptions, and checkResponseException turns one into a code.
     */
    String executeGet(int maxLength, String url) throws Exception;

    String executePost(int maxLength, String url, JSONObject body) throws Exception;

    int checkResponseException(Throwable throwable);
}
