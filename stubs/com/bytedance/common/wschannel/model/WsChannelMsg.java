/*
 * Stand-in for the long-connection (frontier) library's message (com.bytedance.common.wschannel,
 * outside code): a message of a service and method with headers and a payload.
 */
package com.bytedance.common.wschannel.model;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class WsChannelMsg {
    private int channelId;
    private int service;
    private int method;
    private long seqId;
    private long logId;
    private String payloadEncoding;
    private String payloadType;
    private byte[] payload = new byte[0];
    private final List<MsgHeader> msgHeaders = new ArrayList<>();
    private ComponentName replyComponentName;

    public int getService() {
        return service;
    }

    public int getMethod() {
        return method;
    }

    public long getSeqId() {
        return seqId;
    }

    public long getLogId() {
        return logId;
    }

    public String getPayloadEncoding() {
        return payloadEncoding;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public byte[] getPayload() {
        return payload;
    }

    public List<MsgHeader> getMsgHeaders() {
        return msgHeaders;
    }

    @Override
    public String toString() {
        return "WsChannelMsg{service=" + service + ", method=" + method + ", payload=" + new String(payload) + "}";
    }

    public static class MsgHeader {
        private final String key;
        private final String value;

        public MsgHeader(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Builder {
        private final WsChannelMsg msg = new WsChannelMsg();

        public static Builder create(int channelId) {
            Builder builder = new Builder();
            builder.msg.channelId = channelId;
            return builder;
        }

        public Builder setReplyComponentName(ComponentName name) {
            msg.replyComponentName = name;
            return this;
        }

        public Builder setService(int service) {
            msg.service = service;
            return this;
        }

        public Builder setMethod(int method) {
            msg.method = method;
            return this;
        }

        public Builder setPayloadEncoding(String encoding) {
            msg.payloadEncoding = encoding;
            return this;
        }

        public Builder setPayloadType(String type) {
            msg.payloadType = type;
            return this;
        }

        public Builder setPayload(byte[] payload) {
            msg.payload = payload;
            return this;
        }

        public Builder addMsgHeader(String key, String value) {
            msg.msgHeaders.add(new MsgHeader(key, value));
            return this;
        }

        public WsChannelMsg build() {
            return msg;
        }
    }
}
