package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.rocketapi.account.pojo.PassInfo;

import java.util.List;

/**
 * 游戏用户信息: the logged-in user as the game sees it.
 */
public class GameUserInfo {
    public boolean isGuest;
    public int userType;
    public boolean isVerified;
    /**
     * Ids are strings here, while ExtraData keeps them as long values.
     */
    public String userId;
    public String channel;
    public String channelId;
    public List<ExtraBindData> connect_infos;
    public String conflictUserId;
    public String accountCode;
    public long loginTime;
    public PassInfo passInfo;
}
