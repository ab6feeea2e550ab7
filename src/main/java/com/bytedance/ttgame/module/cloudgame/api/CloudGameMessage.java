/*
 * Plain holder pairing message text with its mid; both fields stay null under the empty
 * constructor.
 */
package com.bytedance.ttgame.module.cloudgame.api;

public class CloudGameMessage {
    public CloudGameMessage() {
    }

    public CloudGameMessage(String mid, String message) {
        this.message = message;
        this.mid = mid;
    }

    public String message;
    public String mid;
}
