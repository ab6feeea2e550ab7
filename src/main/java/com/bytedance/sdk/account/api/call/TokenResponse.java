/*
 * Response carrying a token in a public field, which is null until assigned.
 */
package com.bytedance.sdk.account.api.call;

public class TokenResponse extends BaseResponse2 {

    public String token;

    public TokenResponse(boolean suc, int errCode) {
        super(suc, errCode);
    }

}
