/*
 * Abstract error record that holds a result code, an optional message and a System.nanoTime
 * timestamp. The constants give shared codes for success, failure and cancellation.
 */
package com.bytedance.ttgame.record.video;

public abstract class UlienError {
    public static final int RESULT_CANCELLED = -2;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_SUCCESS = 0;
    public final int code;
    public String message;
    public long eventTimeNs;

    /**
     * Leaves message null and eventTimeNs at 0, while the two-argument form stamps the creation
     * time.
     */
    public UlienError(int code) {
        this.code = code;
    }

    public UlienError(int code, String message) {
        this.code = code;
        this.message = message;
        this.eventTimeNs = System.nanoTime();
    }

    @Override
    public String toString() {
        return "UlienError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", eventTimeNs='" + eventTimeNs + '\'' +
                '}';
    }
}
