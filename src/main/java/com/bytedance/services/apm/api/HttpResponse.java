/*
 * Holds one HTTP result: status code, body bytes and optional headers. They are set only through
 * the constructors and handed back as the same references, with no copies.
 */
package com.bytedance.services.apm.api;

import java.util.Map;

/**
 * Http响应
 */
public class HttpResponse {
    private int statusCode;
    private byte[] responseBytes;
    private Map<String, String> headers;

    public HttpResponse(int statusCode, byte[] responseBytes) {
        this.statusCode = statusCode;
        this.responseBytes = responseBytes;
    }

    public HttpResponse(int statusCode, Map<String, String> headers, byte[] responseBytes) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.responseBytes = responseBytes;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getResponseBytes() {
        return responseBytes;
    }

    /**
     * Null when the two-argument constructor built this response.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
