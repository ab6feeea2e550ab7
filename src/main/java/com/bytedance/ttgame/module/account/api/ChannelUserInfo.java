/*
 * Mutable holder for one account's profile and login data, read and written through plain getters
 * and setters, with toString producing a one-line dump for logs. Fields start at Java defaults
 * (null, 0, false) until a setter or direct assignment fills them.
 */
package com.bytedance.ttgame.module.account.api;

public class ChannelUserInfo {
    private String encryptedNickname;
    private String avatarUrl;
    private String nickname;
    private String token;
    private String email;

    /**
     * Unlike the private fields, these public ones can be written directly as well as through
     * accessors, so a value set by field assignment is exactly what the matching getter returns.
     */
    public String mobile;
    /**
     * Has a getter but no setter, so it can only be filled by assigning the public field.
     */
    public String awemeSecPlatformUid;
    public String toutiaoName;
    public String awemeName;
    public boolean canBindVisitor;
    public boolean hasPwd;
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

    /**
     * Both default to 0 when never set, and the class does not distinguish an unset value from a
     * stored zero.
     */
    private long userId;
    private long loginTime;

    private boolean isVerified;
    private boolean isPay;
    private boolean isBound;

    // 实名认证
    private int age;
    private String anti_addiction_tips;

    // 唯一id
    private String sdkOpenId;
    /**
     * No setter validates userType or age; any int is stored as given.
     */
    private int userType;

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
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public boolean isVerified() {
        return isVerified;
    }
    public void setVerified(boolean isVerified) {
        this.isVerified = isVerified;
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

    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean isBound) {
        this.isBound = isBound;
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

    @Override
    public String toString() {
        // The label reads UserInfoData rather than the class name, and sdkOpenId is printed under
        // the key userUniqueId, so log searches must use these keys; mobile, hasPwd and
        // awemeSecPlatformUid are left out. canBindVisitor and age are wrapped in single quotes
        // although they are not strings, so an age of 18 prints as age='18'.
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", encryptedNickname='" + encryptedNickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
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
                '}';
    }
}
