/*
 * Session callback interface whose event notifications do nothing by default and whose queries
 * return the caller's defaultValue, so implementers override only what they need.
 */
package com.bytedance.vcloud.strategy;

public interface IPlaySessionRef {
    default void notifyIntEvent(int event, int code, int value) {
    }

    default void notifyFloatEvent(int event, int code, float value) {
    }

    default void notifyStringEvent(int event, int code, String value) {
    }

    default void notifyStringPairEvent(int event, int code, String first, String second) {
    }

    /**
     * Query methods take code before event, the reverse of the notify methods.
     */
    default int queryIntValue(int code, int event, int defaultValue) {
        return defaultValue;
    }

    default float queryFloatValue(int code, int event, float defaultValue) {
        return defaultValue;
    }

    default String queryStringValue(int code, int event, String defaultValue) {
        return defaultValue;
    }
}
