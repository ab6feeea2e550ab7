package com.bytedance.ttgame.channel.account.pojo;

/**
 * What a channel's sign-in hands to the account server for verification: the channel id and the
 * channel's login data as a JSON string; quote marks a login that reuses a stored account.
 */
public class VerifyLoginParams {
    private String channelId;
    private String data;
    private boolean quote;
    private int userType;
    private long userId;

    /**
     * Values are fixed here, with no setters; data stays an unparsed JSON string.
     */
    public VerifyLoginParams(String channelId, String data, boolean quote, int userType, long userId) {
        this.channelId = channelId;
        this.data = data;
        this.quote = quote;
        this.userType = userType;
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getData() {
        return data;
    }

    public boolean isQuote() {
        return quote;
    }

    public int getUserType() {
        return userType;
    }

    public long getUserId() {
        return userId;
    }
}
