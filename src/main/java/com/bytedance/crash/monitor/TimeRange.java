/*
 * Holds one process time window, its offset and a path; values are set only by the constructor and
 * read through getters, with no setters.
 */
package com.bytedance.crash.monitor;

/**
 * 进程相关的时间信息
 */
public class TimeRange {
    private long startTime;
    private long offset;
    private String path;
    private long endTime;

    /**
     * Argument order is start, end, offset, path.
     */
    public TimeRange(long startTime, long endTime, long offset, String path) {
        this.startTime = startTime;
        this.offset = offset;
        this.path = path;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getOffset() {
        return offset;
    }

    public String getPath() {
        return path;
    }
}
