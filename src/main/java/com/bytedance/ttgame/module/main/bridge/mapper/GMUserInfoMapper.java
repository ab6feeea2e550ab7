/*
 * Copies account data from either of two source types into GMUserInfo through chained setters, and
 * returns null for a null source. The ExtraData path reads getters and converts the user id, the
 * conflict user id and the login time with String.valueOf. The GameUserInfo path reads public
 * fields and passes userId and conflictUserId through unchanged.
 */
package com.bytedance.ttgame.module.main.bridge.mapper;

import com.bytedance.ttgame.module.main.bridge.model.GMUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;

public class GMUserInfoMapper {

    private GMUserInfoMapper() {

    }

    public static GMUserInfo transform(ExtraData userInfo) {
        if (userInfo == null) {
            return null;
        }
        GMUserInfo gmUserInfo = new GMUserInfo();
        gmUserInfo.setGuest(userInfo.isGuest())

                .setUserType(userInfo.getUserType())
                .setVerified(userInfo.isVerified())
                .setUserId(String.valueOf(userInfo.getUserId()))
                .setChannel(userInfo.getChannel())
                .setChannelId(userInfo.getChannelId())
                .setConnectInfos(userInfo.getI18nBindData())
                .setConflictUserId(String.valueOf(userInfo.getConflictUserId()))
                .setAccountCode(userInfo.getAccountCode())
                .setCancelLogoff(userInfo.isCancelLogoff())
                .setLoginTime(String.valueOf(userInfo.getLoginTime()));

        return gmUserInfo;
    }

    public static GMUserInfo transform(GameUserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        GMUserInfo gmUserInfo = new GMUserInfo();
        // Only loginTime is converted here; for example, 42 becomes "42". This path never calls
        // setCancelLogoff, so that value stays at whatever GMUserInfo starts with.
        gmUserInfo.setGuest(userInfo.isGuest)
                .setUserType(userInfo.userType)
                .setVerified(userInfo.isVerified)
                .setUserId(userInfo.userId)
                .setChannel(userInfo.channel)
                .setChannelId(userInfo.channelId)
                .setConnectInfos(userInfo.connect_infos)
                .setConflictUserId(userInfo.conflictUserId)
                .setAccountCode(userInfo.accountCode)
                .setLoginTime(String.valueOf(userInfo.loginTime));
        return gmUserInfo;
    }
}
