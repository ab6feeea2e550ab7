/*
 * Answers a Notify message by sending back a copy whose header flag is switched to Pull. Cursors,
 * payloads and the other header fields are kept as received, and any other message is declined
 * with false.
 */
package com.bytedance.sync.processor;

import com.bytedance.sync.protocal.MessageFlag;
import com.bytedance.sync.protocal.MessageHeader;
import com.bytedance.sync.protocal.MessageSenderService;
import com.bytedance.sync.protocal.SyncMessage;

/**
 * 处理收到的Notify消息,回复Pull
 */
public final class PullRequestProcessor implements MsgProcessor {

    /**
     * Channel through which the Pull reply is sent.
     */
    private final MessageSenderService sender;

    public PullRequestProcessor(MessageSenderService sender) {
        this.sender = sender;
    }

    @Override
    public boolean process(SyncMessage message) {

        if (message.header == null || message.header.flag != MessageFlag.Notify) {
            return false;
        }

        //不需要消费data,直接回复pull即可
        SyncMessage.Builder pullBuilder = message.newBuilder();
        // The header builder starts from the received header, so sync id, bucket and other fields
        // carry over and only the flag changes.
        MessageHeader.Builder headerBuilder = message.header.newBuilder();
        headerBuilder.flag = MessageFlag.Pull;
        pullBuilder.header = headerBuilder.build();

        //send pull
        sender.send(pullBuilder.build());

        return true;
    }
}
