/*
 * Holds a user's account state for the bridge layer, filled through setters that each return the
 * same instance so that calls can be chained. Most setters store their argument as given.
 * setConnectInfos instead converts a list of ExtraBindData bind records into this class's own
 * GMConnectInfo entries, copying six fields from each. No setter validates its input, and no call
 * order is required.
 */
package com.bytedance.ttgame.module.main.bridge.model;

import com.bytedance.ttgame.rocketapi.account.ExtraBindData;

import java.util.ArrayList;
import java.util.List;

public class GMUserInfo {
    private String loginTime;
    private boolean isGuest;
    private boolean cancelLogoff;
    private String userId;
    private String accountCode;
    private String channel;
    private String channelId;
    private boolean isVerified;
    private String conflictUserId;
    private int userType;
    /**
     * Stays null until setConnectInfos gets a non-empty list, so callers of getConnectInfos must
     * check for null rather than expect an empty list.
     */
    private List<GMConnectInfo> connectInfos;

    public String getLoginTime() {
        return loginTime;
    }

    public GMUserInfo setLoginTime(String loginTime) {
        this.loginTime = loginTime;
        return this;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public GMUserInfo setGuest(boolean guest) {
        isGuest = guest;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public GMUserInfo setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public GMUserInfo setVerified(boolean verified) {
        isVerified = verified;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public GMUserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public GMUserInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public GMUserInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public List<GMConnectInfo> getConnectInfos() {
        return connectInfos;
    }

    /**
     * Builds a new list on every call and replaces any earlier one instead of appending to it. The
     * mapping is one to one and keeps order, so three bind records give three GMConnectInfo
     * entries; the source userId becomes puid, and eternalAvatar and encryptedNickname become the
     * underscore-named fields.
     */
    public GMUserInfo setConnectInfos(List<ExtraBindData> connectInfos) {
        if (connectInfos != null && !connectInfos.isEmpty()) {
            this.connectInfos = new ArrayList<>();
            for (int i = 0; i < connectInfos.size(); i++) {
                GMConnectInfo connectInfo = new GMConnectInfo();
                connectInfo.user_type = connectInfos.get(i).user_type;
                connectInfo.puid = connectInfos.get(i).userId;
                connectInfo.avatar_url = connectInfos.get(i).avatar_url;
                connectInfo.nickname = connectInfos.get(i).nickname;
                connectInfo.eternal_avatar = connectInfos.get(i).eternalAvatar;
                connectInfo.encrypted_nickname = connectInfos.get(i).encryptedNickname;
                this.connectInfos.add(connectInfo);
            }
        } else {
            // A null or empty input clears a list set by an earlier call, so passing an empty list
            // is a way to reset it.
            this.connectInfos = null;
        }
        return this;
    }

    public String getConflictUserId() {
        return conflictUserId;
    }

    public GMUserInfo setConflictUserId(String conflictUserId) {
        this.conflictUserId = conflictUserId;
        return this;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public GMUserInfo setAccountCode(String accountCode) {
        this.accountCode = accountCode;
        return this;
    }
    
    public boolean isCancelLogoff() {
        return cancelLogoff;
    }
    
    public GMUserInfo setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
        return this;
    }

    /**
     * Holds one bind record as copied by setConnectInfos. Field values are copied at that moment,
     * so later reassignments on the source ExtraBindData objects are not seen here.
     */
    public static class GMConnectInfo {
        public int user_type;
        public long puid;    // ids can exceed the int range
        public String avatar_url;
        public String encrypted_nickname;
        public String eternal_avatar;
        public String nickname;
    }
}
