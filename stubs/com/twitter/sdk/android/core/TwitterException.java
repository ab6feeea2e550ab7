/*
 * Stand-in for the Twitter kit (com.twitter.sdk.android), which no registry serves, outside code:
 * Twitter is a host that is not rebuilt. Error of a kit call.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
