// Stand-in for the network library's per-request settings (outside code): timeouts in ms that a
// caller hands to a request as its extra info; the client stand-in keeps its own timeouts.
package com.bytedance.ttnet.http;

public class e {
    public long timeout_connect;
    public long timeout_read;
    public long timeout_write;
    public long socket_connect_timeout;
    public long socket_read_timeout;
    public long socket_write_timeout;
    /** Upper bound of the whole request, in ms. */
    public long protect_timeout;
}
