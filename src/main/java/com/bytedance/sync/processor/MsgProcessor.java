package com.bytedance.sync.processor;

import com.bytedance.sync.protocal.SyncMessage;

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
    boolean process(SyncMessage msg);
}
