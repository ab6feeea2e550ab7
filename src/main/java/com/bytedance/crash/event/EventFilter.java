package com.bytedance.crash.event;

/**
 * Says which events an EventBuffer uploads.
 */
public interface EventFilter {

    /**
     * True when events of this name are uploaded.
     */
    boolean isAllowed(String eventName);
}
