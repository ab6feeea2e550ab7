/*
 * Stand-in for the long-connection library's connection event (com.bytedance.common.wschannel,
 * outside code, under the name its callers use): the new connection state.
 */
package com.bytedance.common.wschannel.event;

public class b {
    public final boolean connected;

    public b(boolean connected) {
        this.connected = connected;
    }
}
