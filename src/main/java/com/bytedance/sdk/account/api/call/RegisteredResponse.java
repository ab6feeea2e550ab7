/*
 * Response telling whether a queried account is registered; the public flag stays false until
 * something assigns it.
 */
package com.bytedance.sdk.account.api.call;

public class RegisteredResponse extends BaseResponse2 {
    public boolean isRegistered;

    public RegisteredResponse(boolean success, int errCode) {
        super(success, errCode);
    }

    public boolean isRegistered() {
        return isRegistered;
    }

}
