/*
 * Stand-in for a response class of the passport SDK (com.bytedance.sdk.account.api.response),
 * outside code: the answer of a passport verification-code check, with whether it passed and the
 * ticket that proves it. The passport service is not rebuilt.
 */
package com.bytedance.sdk.account.api.response;

public class l extends com.bytedance.sdk.account.api.call.b {
    public boolean success;
    public String ticket;
    public String message;
}
