/*
 * Forwards a span ID and trace ID pair to native code through Native.setHubbleTrace.
 */
package com.ss.vcbkit;

public class HubbleTraceHelper {
    public static void setTrace(long spanID, long traceID) {
        Native.setHubbleTrace(spanID, traceID);
    }
}
