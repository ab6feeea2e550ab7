// Stand-in for the network library's request info (outside code): what the library knows about
// one request, handed to its hooks.
package com.bytedance.ttnet.http;

public class b {
}
