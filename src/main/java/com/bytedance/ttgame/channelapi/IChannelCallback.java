package com.bytedance.ttgame.channelapi;

/**
 * Answer of a channel SDK call: a result code (0 is success) and the data that came with it.
 */
public interface IChannelCallback<T> {
    /**
     * Data may be null; the default channel methods answer -1 with null.
     */
    void onResult(int code, T data);
}
