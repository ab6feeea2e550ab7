/*
 * Response holding a session key, set through setSessionKey after construction, plus a public
 * logout scene string.
 */
package com.bytedance.sdk.account.api.call;

public class SessionKeyResponse extends BaseResponse2 {

    /**
     * Null until setSessionKey stores a value.
     */
    private String sessionKey;
    public String mLogoutScene;

    public SessionKeyResponse(boolean success, int errCode) {
        super(success, errCode);
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

}
