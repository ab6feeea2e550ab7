package com.bytedance.ttgame.channel.account;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.pojo.OSAccountData;

/**
 * The accounts that share the logged-in user's platform id on other systems. The lookup belongs to
 * the passport service, which this build does not hold, so it reports that it is not available.
 */
public class AccountsWithSamePuidManager {

    /**
     * This always fails with code -1; with a null callback, nothing happens beyond building the
     * error.
     */
    public static void queryAllOSAccountsList(IAccountCallback<OSAccountData> callback) {
        OSAccountData data = new OSAccountData();
        data.gsdkError = new GSDKError(-1, "query of accounts with the same puid is not available");
        if (callback != null) {
            callback.onFailed(data);
        }
    }
}
