package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.rocketapi.account.pojo.PassInfo;

import java.util.List;

/**
 * 用户的扩展信息: what the SDK knows about a logged-in or stored account.
 */
public class ExtraData {
    /**
     * Fields start at Java defaults (false, 0, null); an id of 0 reads the same as one never set.
     */
    private boolean guest;
    private int userType;
    private boolean verified;
    private long userId;
    /**
     * Ids are long here, while GameUserInfo and LatestUserInfo hold them as String, so copying
     * between them needs conversion both ways.
     */
    private long sdkOpenId;
    private long ttUserId;
    private String channel;
    private String channelId;
    /**
     * Null until setI18nBindData runs; readers must handle null as well as an empty list.
     */
    private List<ExtraBindData> i18nBindData;
    private long conflictUserId;
    private String accountCode;
    private boolean cancelLogoff;
    private long loginTime;
    private int identityType;
    private boolean guestEntrance;
    private String nickname;
    private String encryptedNickname;
    /**
     * camelCase here while ExtraBindData uses avatar_url; name-based mapping between the two will
     * not match.
     */
    private String avatarUrl;
    private String eternalAvatar;
    /**
     * Separate from the token field of UserInfo; setting one leaves the other unchanged.
     */
    private String token;
    private boolean bound;
    private boolean hasPwd;
    private String mobile;
    private int bindType;
    private int bindStatus;
    private int deleteAccountStatus;
    /**
     * Null until set; nothing here builds a default PassInfo.
     */
    private PassInfo passInfo;
    private boolean register;

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(long sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public long getTtUserId() {
        return ttUserId;
    }

    public void setTtUserId(long ttUserId) {
        this.ttUserId = ttUserId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object.
     */
    public List<ExtraBindData> getI18nBindData() {
        return i18nBindData;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show through here.
     */
    public void setI18nBindData(List<ExtraBindData> i18nBindData) {
        this.i18nBindData = i18nBindData;
    }

    public long getConflictUserId() {
        return conflictUserId;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public boolean isCancelLogoff() {
        return cancelLogoff;
    }

    public void setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setGuestEntrance(boolean guestEntrance) {
        this.guestEntrance = guestEntrance;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEncryptedNickname() {
        return encryptedNickname;
    }

    public void setEncryptedNickname(String encryptedNickname) {
        this.encryptedNickname = encryptedNickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getEternalAvatar() {
        return eternalAvatar;
    }

    public void setEternalAvatar(String eternalAvatar) {
        this.eternalAvatar = eternalAvatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    /**
     * Boolean getter with a get prefix, unlike isGuest and isBound; callers must use this exact
     * name.
     */
    public boolean getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getDeleteAccountStatus() {
        return deleteAccountStatus;
    }

    public void setDeleteAccountStatus(int deleteAccountStatus) {
        this.deleteAccountStatus = deleteAccountStatus;
    }

    public PassInfo getPassInfo() {
        return passInfo;
    }

    public void setPassInfo(PassInfo passInfo) {
        this.passInfo = passInfo;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
