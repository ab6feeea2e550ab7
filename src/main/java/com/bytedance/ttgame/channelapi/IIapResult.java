/*
 * Mutable holder for a purchase call outcome. isSuccess stays false until it is set.
 */
package com.bytedance.ttgame.channelapi;

public class IIapResult {

    public int mCode;
    public String mDetailCode;
    public String mMessage;
    public boolean isSuccess = false;

}
