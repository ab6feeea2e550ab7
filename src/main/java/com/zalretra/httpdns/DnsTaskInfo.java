/*
 * Records one resolution attempt: its duration, whether HTTP DNS or local DNS ran it, and a
 * network error code.
 */
package com.zalretra.httpdns;

import java.io.Serializable;

public class DnsTaskInfo implements Serializable {

    public DnsTaskInfo(long duration, TaskInfoSource type, int netError) {
        mDuration = duration;
        mType = type;
        mNetError = netError;
    }

    public int getNetError() {
        return mNetError;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * Returns the enum's number, 0 for HTTPDNS or 1 for LOCALDNS, not the enum itself.
     */
    public int getType() {
        return mType.mValue;
    }

    public enum TaskInfoSource {
        HTTPDNS(0), LOCALDNS(1);
        final int mValue;

        TaskInfoSource(int value) {
            mValue = value;
        }
    }

    /**
     * All three are final, set once by the constructor.
     */
    private final long mDuration;
    private final TaskInfoSource mType;
    private final int mNetError;
}
