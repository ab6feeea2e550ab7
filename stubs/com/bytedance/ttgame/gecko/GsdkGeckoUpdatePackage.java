package com.bytedance.ttgame.gecko;

/**
 * Stand-in for the SDK's Gecko update package (outside code): one channel's package as a sync
 * reports it.
 */
public class GsdkGeckoUpdatePackage {
    private final String channel;

    public GsdkGeckoUpdatePackage(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
