/*
 * Stand-in for the long-connection library's message listener (com.bytedance.common.wschannel,
 * outside code, under the name its callers use).
 */
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.model.WsChannelMsg;

public interface f {
    void onReceiveMsg(WsChannelMsg msg);

    void onSendResult(WsChannelMsg msg, boolean success);
}
