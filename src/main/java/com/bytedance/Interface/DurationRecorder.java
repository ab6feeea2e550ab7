/*
 * Contract for receiving a measured duration tagged with a string key.
 */
package com.bytedance.Interface;

public interface DurationRecorder {
    void recordDuration(String key, long duration);
}
