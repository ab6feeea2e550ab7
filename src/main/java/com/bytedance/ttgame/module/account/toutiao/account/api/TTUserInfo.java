/*
 * Holds one account's profile and session fields, and converts its two nested collections to and
 * from the database types ConnectInfoDataNew and PassInfoData. setConnectInfos and setPassInfo
 * copy database objects into new TTBindInfo and TTPassInfo objects. parseConnectInfos and
 * parsePassInfo apply the same field mapping in the other direction and return new database
 * objects without reading or changing this instance. Most state is plain fields reached through
 * getters and setters. Several fields are public, and some of those also have accessors, so a
 * direct write and a setter call change the same value. toString builds a one-line text of most
 * fields, token included.
 */
package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.module.database.api.ConnectInfoDataNew;
import com.bytedance.ttgame.module.database.api.PassInfoData;

import java.util.ArrayList;
import java.util.List;

public class TTUserInfo {
    private long userId;
    private String nickname;
    private String encryptedNickname;
    private String avatarUrl;
    private String eternalAvatar;
    /**
     * Public with no getter or setter; within this class only toString reads it.
     */
    public String accountCode;
    private String token;
    private boolean isVerified;
    private int userType;
    private boolean isPay;
    private boolean isBound;
    private long loginTime;
    public final static int USER_TYPE_GUEST = 1;
    /**
     * hasPwd and mobile are public and also have accessors below, so a direct write and a setter
     * call change the same field.
     */
    public boolean hasPwd;
    public String mobile;

    public boolean isHasPwd() {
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

    private String sdkOpenId;
    private String email;
    public String awemeName;
    public String toutiaoName;
    /**
     * Has a getter but no setter, so code outside the class can only write it through the public
     * field.
     */
    public String awemeSecPlatformUid;
    private String taptapName;
    public boolean canBindVisitor;
    private int age;
    private String anti_addiction_tips;
    /**
     * Only setConnectInfos writes this list. It is null when the source list was null or empty,
     * and otherwise holds one TTBindInfo per non-null source entry.
     */
    private List<TTBindInfo> connect_infos;
    private int bindType;
    private int bindStatus;
    private long conflictUserId;
    private long passportUid;
    /**
     * Written only by setPassInfo and read through getPassInfo, whose names differ from this
     * field's.
     */
    private TTPassInfo ttPassInfo;
    private boolean cancelLogoff = false;


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public long getLoginTime() {
        return loginTime;
    }
    
    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAwemeName() {
        return awemeName;
    }

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public String getToutiaoName() {
        return toutiaoName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    public String getTaptapName() {
        return taptapName;
    }

    public void setTaptapName(String taptapName) {
        this.taptapName = taptapName;
    }

    public boolean isCanBindVisitor() {
        return canBindVisitor;
    }

    public void setCanBindVisitor(boolean canBindVisitor) {
        this.canBindVisitor = canBindVisitor;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAnti_addiction_tips() {
        return anti_addiction_tips;
    }

    public void setAnti_addiction_tips(String anti_addiction_tips) {
        this.anti_addiction_tips = anti_addiction_tips;
    }

    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
     * it may be null.
     */
    public List<TTBindInfo> getConnect_infos() {
        return connect_infos;
    }

    /**
     * Converts database bind records into TTBindInfo entries. It copies user_type, puid (stored as
     * userId), nickname, avatar_url, eternalAvatar and encryptedNickname. For example, a list [a,
     * null, b] yields two entries. A null or empty list leaves connect_infos null rather than
     * empty, so readers must check for null.
     */
    public void setConnectInfos(List<ConnectInfoDataNew> connectInfoData) {
        if (connectInfoData == null || connectInfoData.isEmpty()) {
            connect_infos = null;
            return;
        }
        // A fresh list is built and assigned only at the end, so the previous list is replaced,
        // not merged.
        List<TTBindInfo> result = new ArrayList<>();
        for (int i = 0; i < connectInfoData.size(); i++) {
            // Null entries are dropped, so the result can be shorter than the input.
            if (connectInfoData.get(i) != null) {
                TTBindInfo ttBindInfo = new TTBindInfo();
                ttBindInfo.user_type = connectInfoData.get(i).user_type;
                ttBindInfo.userId = connectInfoData.get(i).puid;
                ttBindInfo.nickname = connectInfoData.get(i).nickname;
                ttBindInfo.avatar_url = connectInfoData.get(i).avatar_url;
                ttBindInfo.eternalAvatar = connectInfoData.get(i).eternalAvatar;
                ttBindInfo.encryptedNickname = connectInfoData.get(i).encryptedNickname;
                result.add(ttBindInfo);
            }
        }
        this.connect_infos = result;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public long getConflictUserId() {
        return conflictUserId;
    }

    public void setConflictUserId(long conflictUserId) {
        this.conflictUserId = conflictUserId;
    }

    public long getPassportUid() {
        return passportUid;
    }

    public void setPassportUid(long passportUid) {
        this.passportUid = passportUid;
    }

    public boolean isCancelLogoff() {
        return cancelLogoff;
    }

    public void setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
    }

    /**
     * Copies passId, nickname, email, subStatus, logoffStatus and avatar into a fresh TTPassInfo.
     * A null argument clears any earlier pass info.
     */
    public void setPassInfo(PassInfoData passInfo) {
        if (passInfo == null) {
            ttPassInfo = null;
            return;
        }
        // This local shadows the field of the same name, so the field stays unchanged until the
        // explicit this assignment at the end.
        TTPassInfo ttPassInfo = new TTPassInfo();
        ttPassInfo.passId = passInfo.passId;
        ttPassInfo.nickname = passInfo.nickname;
        ttPassInfo.email = passInfo.email;
        ttPassInfo.subStatus = passInfo.subStatus;
        ttPassInfo.logoffStatus = passInfo.logoffStatus;
        ttPassInfo.avatar = passInfo.avatar;
        this.ttPassInfo = ttPassInfo;
    }

    public TTPassInfo getPassInfo() {
        return this.ttPassInfo;
    }


    /**
     * Inverse of setConnectInfos: maps each non-null TTBindInfo back to a new ConnectInfoDataNew,
     * with userId going into puid. It reads only its argument, not connect_infos, so a round trip
     * needs getConnect_infos() passed in. Null or empty input returns null, matching what
     * setConnectInfos stores for an empty list.
     */
    public List<ConnectInfoDataNew> parseConnectInfos(List<TTBindInfo> connectInfos) {
        if (connectInfos == null || connectInfos.isEmpty()) {
            return null;
        }
        List<ConnectInfoDataNew> result = new ArrayList<>();
        for (int i = 0; i < connectInfos.size(); i++) {
            // An object is created for every slot, but it is added to the result only when the
            // source entry is non-null.
            ConnectInfoDataNew connectInfoData = new ConnectInfoDataNew();
            TTBindInfo ttBindInfo = connectInfos.get(i);
            if (ttBindInfo != null) {
                connectInfoData.user_type = ttBindInfo.user_type;
                connectInfoData.puid = ttBindInfo.userId;
                connectInfoData.nickname = ttBindInfo.nickname;
                connectInfoData.avatar_url = ttBindInfo.avatar_url;
                connectInfoData.eternalAvatar = ttBindInfo.eternalAvatar;
                connectInfoData.encryptedNickname = ttBindInfo.encryptedNickname;
                result.add(connectInfoData);
            }
        }
        return result;
    }

    /**
     * Inverse of setPassInfo, copying the same six fields into a new PassInfoData. Null in gives
     * null out, and this instance is not read.
     */
    public PassInfoData parsePassInfo(TTPassInfo ttPassInfo) {
        if (ttPassInfo == null) {
            return null;
        }
        PassInfoData passInfoData = new PassInfoData();
        passInfoData.passId = ttPassInfo.passId;
        passInfoData.nickname = ttPassInfo.nickname;
        passInfoData.email = ttPassInfo.email;
        passInfoData.subStatus = ttPassInfo.subStatus;
        passInfoData.logoffStatus = ttPassInfo.logoffStatus;
        passInfoData.avatar = ttPassInfo.avatar;
        return passInfoData;
    }

    @Override
    public String toString() {
        // The label userUniqueId prints sdkOpenId. The connect_infos part prints through the
        // list's toString, which calls each TTBindInfo's own toString.
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", encryptedNickname='" + encryptedNickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", eternalAvatar='" + eternalAvatar + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", userType=" + userType +
                ", isPay=" + isPay +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", userUniqueId='" + sdkOpenId + '\'' +
                ", loginTime=" + loginTime +
                ", email='" + email + '\'' +
                ", toutiaoName='" + toutiaoName + '\'' +
                ", awemeName='" + awemeName + '\'' +
                ", canBindVisitor='" + canBindVisitor + '\'' +
                ", age='" + age + '\'' +
                ", anti_addiction_tips='" + anti_addiction_tips + '\'' +
                ", connect_infos='" + connect_infos + '\'' +
                ", accountCode='" + accountCode + '\'' +
                ", cancelLogoff='" + cancelLogoff + '\'' +
                '}';
    }
}
