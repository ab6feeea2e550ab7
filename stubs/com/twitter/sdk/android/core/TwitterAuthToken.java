/*
 * Stand-in for the Twitter kit (com.twitter.sdk.android), which no registry serves, outside code:
 * Twitter is a host that is not rebuilt. The OAuth token and secret of a session.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
