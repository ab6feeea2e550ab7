/*
 * Immutable token holder built only through two factories: one sets a count and a timeout of -1,
 * the other sets a timeout with a count of one.
 */
package com.bytedance.sdk.account.induce;

public class TimedValue {
    final String token;

    final long count;

    final long timeout;

    public static TimedValue createForever(String token, long count) {
        return new TimedValue(token, count, -1);
    }

    public static TimedValue createWithTimeout(String token, long timeout) {
        return new TimedValue(token, 1, timeout);
    }

    private TimedValue(String token, long count, long timeout) {
        this.token = token;
        this.count = count;
        this.timeout = timeout;
    }
}
