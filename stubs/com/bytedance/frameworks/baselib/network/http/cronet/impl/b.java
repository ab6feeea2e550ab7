// Stand-in for the network library's cronet request failure (outside code): an I/O failure that
// carries the HTTP status code the request ended with.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

public class b extends IOException {
    private final int statusCode;

    public b(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    /** The HTTP status code. */
    public int d() {
        return statusCode;
    }

    /** What is known of the request, as JSON: it was answered, with this status code. */
    public String a() {
        return "{\"base\":{\"status\":\"SUCCESS\"},\"response\":{\"code\":" + statusCode + "}}";
    }
}
