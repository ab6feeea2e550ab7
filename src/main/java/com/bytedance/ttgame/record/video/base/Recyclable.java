/*
 * Contract for objects that can be released and can report whether they already have been.
 */
package com.bytedance.ttgame.record.video.base;

public interface Recyclable {
    boolean isRecycled();

    void release();
}
