/*
 * Holds the result of an HTTP call as public final fields. The constructor stores the headers map
 * and strings as given.
 */
package com.bytedance.geckox.net;

import java.util.Map;

public class HttpResponse {
    public final Map<String, String> headers;
    public final String body;
    public final int code;
    public final String msg;

    public HttpResponse(Map<String, String> headers, String body, int httpCode, String msg) {
        this.headers = headers;
        this.body = body;
        this.code = httpCode;
        this.msg = msg;
    }
}
