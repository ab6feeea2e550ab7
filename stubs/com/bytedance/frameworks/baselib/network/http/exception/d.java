// Stand-in for the network library's "no network" failure (outside code): the request was not
// sent because the device has no connection.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class d extends IOException {
    public d(String message) {
        super(message);
    }
}
