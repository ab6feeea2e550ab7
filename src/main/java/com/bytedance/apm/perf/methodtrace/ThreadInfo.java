/*
 * Holds one thread's id, name and cumulative CPU tick count, plus a usage ratio that starts at 0
 * and is set when a later sample measures it.
 */
package com.bytedance.apm.perf.methodtrace;

public class ThreadInfo {
    public int threadId;
    public String threadName;
    public long threadTime;
    public float threadUsage;

    public ThreadInfo(int threadId, String threadName, long threadTime) {
        this.threadId = threadId;
        this.threadName = threadName;
        this.threadTime = threadTime;
        this.threadUsage = 0;
    }

    public void setThreadTime(long threadTime) {
        this.threadTime = threadTime;
    }
}
