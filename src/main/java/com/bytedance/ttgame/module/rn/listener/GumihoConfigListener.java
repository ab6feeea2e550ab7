package com.bytedance.ttgame.module.rn.listener;

/**
 * Result of a config query: the value as a string, or an error code and message.
 */
public interface GumihoConfigListener {
    void onsuccess(String value);

    void onfailed(int code, String msg);
}
