/*
 * Accepts a message only when its header exists and its flag is None, and does nothing else with
 * it.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.protocal.MessageFlag;
import com.bytedance.sync.protocal.SyncMessage;

public class NoneFlagProcessor implements MsgProcessor {

    @Override
    public boolean process(SyncMessage message) {
        if (message.header == null) {
            return false;
        }

        return message.header.flag == MessageFlag.None;
    }
}
