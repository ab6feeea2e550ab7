/*
 * Stand-in for the Twitter kit (com.twitter.sdk.android), which no registry serves, outside code:
 * Twitter is a host that is not rebuilt. The app's consumer key and secret.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        // This stub has no null check, unlike the Twitter kit, which throws
        // IllegalArgumentException for a null key or secret.
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }
}
