package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

/**
 * Ids of rewards bought outside the game (pre-registration and the like).
 */
public interface IQueryRewardsCallback {
    void onSuccess(List<String> rewardsIds);

    /**
     * This is called instead of onSuccess, and no reward ids come with it.
     */
    void onFailed(GSDKError error);
}
