/*
 * Holds the status code, status message and headers the server returned, with the headers list
 * kept as given rather than copied.
 */
package com.ss.android;

import java.util.List;

public class HttpStatusInfo {
    /**
     * 服务器返回的状态码
     */
    public final int statusCode;
    /**
     * 服务器返回的状态信息
     */
    public final String message;
    /**
     * 服务器返回的头信息
     */
    public final List<Header> headers;

    public HttpStatusInfo(int statusCode, String message, List<Header> headers) {
        this.statusCode = statusCode;
        this.message = message;
        this.headers = headers;
    }
}
