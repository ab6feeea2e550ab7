/*
 * Abstract base for events, holding only an immutable integer code.
 */
package com.bytedance.ttgame.record.video;

public abstract class UlienEvent {
    public final int code;

    public UlienEvent(int code) {
        this.code = code;
    }
}
