/*
 * Response for a logout request that carries a list of user ids, filled in after construction,
 * alongside the base success flag and error code.
 */
package com.bytedance.sdk.account.api.call;

import java.util.List;

public class LogoutUserIdsResponse extends BaseResponse2 {

    /**
     * Stays null until setLogoutUserIds is called.
     */
    private List<String> logoutUserIds;

    public LogoutUserIdsResponse(boolean success, int errCode) {
        super(success, errCode);
    }

    public List<String> getLogoutUserIds() {
        return logoutUserIds;
    }

    public void setLogoutUserIds(List<String> logoutUserIds) {
        this.logoutUserIds = logoutUserIds;
    }
}
