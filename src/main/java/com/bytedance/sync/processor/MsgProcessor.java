package com.bytedance.sync.processor;

import com.bytedance.sync.protocal.SyncPacket;

/**
 * message processor interface
 */
public interface MsgProcessor {
    /**
     * process message
     *
     * @param msg received message
     * @return true if the message was handled
     */
    boolean process(SyncPacket msg);
}
