/*
 * Immutable record of one pending device-info request: when it was queued, how long its caller
 * will wait, and which callback gets the answer, which may be null.
 */
package com.bytedance.ttgame.main.internal.init.nonblockingop;

import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;

public class AsyncRequestInfo {

    private final GSDKDeviceInfoUpdateCallback callback;
    private final long timeout;
    private final long startTimeStamp;

    /**
     * The fetcher passes SystemClock.elapsedRealtime() as requestTimeStamp, so start plus timeout
     * is the request's deadline on that clock.
     */
    public AsyncRequestInfo(long requestTimeStamp, long timeout, GSDKDeviceInfoUpdateCallback callback) {
        this.timeout = timeout;
        this.startTimeStamp = requestTimeStamp;
        this.callback = callback;
    }

    public GSDKDeviceInfoUpdateCallback getCallback() {
        return callback;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getTimeout() {
        return timeout;
    }
}
