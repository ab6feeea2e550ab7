package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module service for friend-chain permission and info. Results come back through ICallback
 * onSuccess or onFailed rather than as return values.
 */
public interface IFriendChainService extends IModuleApi {
    /**
     * 获取是否有授权好友关系链权限
     *
     * @param platFormId 授权的渠道id
     * @param callback   接口回调：
     */
    void hasOpenFriendChainPermission(int platFormId, ICallback<ChainPermissionResult> callback);

    /**
     * 展示渠道好友关系信息
     *
     * @param platFormId   授权的渠道id
     * @param needRoleInfo 是否需要角色信息
     * @param callback     接口回调：
     */
    void showFriendChainInfo(int platFormId, boolean needRoleInfo, ICallback<FriendChainInfoResult> callback);

    /**
     * 展示渠道好友关系信息
     *
     * @param friendChainModel 参数结构体传递
     * @param callback         接口回调：
     */
    void showFriendChainInfo(FriendChainModel friendChainModel, ICallback<FriendChainInfoResult> callback);
}
