/*
 * Repackages a user-info result as a peer-network result tagged with an SDK open ID.
 */
package com.bytedance.ttgame.channel;

import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

public class PeerNetworkUserInfoManager {

    /**
     * A null result yields null; otherwise the data and gsdkError references are shared, not
     * copied.
     */
    public static PeerNetworkUserInfoResult invertToPeerNetworkInfo(String openId, UserInfoResult result) {
        if (result == null) {
            return null;
        }
        PeerNetworkUserInfoResult info = new PeerNetworkUserInfoResult();
        info.data = result.data;
        info.sdkOpenId = openId;
        info.gsdkError = result.gsdkError;
        return info;
    }
}
