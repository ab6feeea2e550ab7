// Stand-in for the network library's per-request settings (outside code): timeouts in ms that a
// caller hands to a request as its extra info; the client stand-in keeps its own timeouts.
package com.bytedance.ttnet.http;

public class e {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
}
