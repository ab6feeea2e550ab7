// Stand-in for the network library's HTTP response failure (outside code): the server answered
// with an error status, which a() gives.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class c extends IOException {
    private final int statusCode;

    public c(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /** The HTTP status code. */
    public int a() {
        return statusCode;
    }
}
