/*
 * Holds one account's profile and session record, which is mapped three ways: to JSON keys through
 * Gson's SerializedName, to the user_info table with userId as primary key, and to Java
 * serialization. The class and many fields are tagged NeedEncryption, and the encrypted flag
 * carries EncryptionMark. clone gives a copy whose two connect-info lists are rebuilt element by
 * element. equals compares nearly every field and treats null and empty lists alike. hashCode
 * mixes a subset of those fields, and toString masks the token value.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@TableName("user_info")
@NeedEncryption
public class UserInfoData implements Serializable, Cloneable {
    /**
     * Kept fixed so serialized instances stay readable; changing it makes previously serialized
     * records fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -2338496156989908732L;
    @PrimaryKeyName
    @SerializedName("user_id")
    public long userId;
    @NeedEncryption
    @SerializedName("nickname")
    public String nickname;
    @NeedEncryption
    @SerializedName("encrypted_nickname")
    public String encryptedNickname;
    @NeedEncryption
    @SerializedName("avatar_url")
    public String avatarUrl;
    @NeedEncryption
    @SerializedName("eternal_avatar")
    public String eternalAvatar;
    @NeedEncryption
    @SerializedName("token")
    public String token;
    @Deprecated
    @SerializedName("is_verified")
    public boolean isVerified;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("is_pay")
    public boolean isPay;
    @SerializedName("is_bound")
    public boolean isBound;
    @SerializedName("login_time")
    public long loginTime;
    @SerializedName("has_pwd")
    public boolean hasPwd;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("sdk_open_id")
    public String sdkOpenId;
    /**
     * Fields without SerializedName, such as this one, are read and written by Gson under their
     * own Java field name.
     */
    @NeedEncryption
    public long ttUserId;
    @NeedEncryption
    public String email;
    @NeedEncryption
    public String awemeName;
    @NeedEncryption
    public String toutiaoName;
    /**
     * Starts true on a freshly constructed record, whereas the plain boolean fields start false.
     */
    public boolean canBindVisitor = true;
    @SerializedName("login_way")
    public int loginWay;
    /**
     * The keys are swapped relative to the field names: this older list uses the JSON key
     * connect_infos_old, while connect_infos_new below takes the key connect_infos.
     */
    @NeedEncryption
    @SerializedName("connect_infos_old")
    public List<ConnectInfoData> connect_infos;

    @NeedEncryption
    @SerializedName("connect_infos")
    public List<ConnectInfoDataNew> connect_infos_new;

    @NeedEncryption
    public String awemeSecPlatformUid;
    @NeedEncryption
    @SerializedName("client_uuid")
    public String uuid;

    @SerializedName("multi_bind_status")
    public boolean multiBindStatus;
    @SerializedName("conflict_user_id")
    public long conflictUserId;
    // 吸脸登陆标识(登录耗时标识)：0（不走吸脸登陆，默认值），1（吸脸登陆）
    public int isScLogin;
    @SerializedName("account_code")
    public String accountCode;

    /**
     * Starts false; it is compared in equals, so records differing only in this flag are unequal.
     */
    @EncryptionMark
    @SerializedName("encrypted")
    public boolean encrypted = false;

    @NeedEncryption
    @SerializedName("huoshan_name")
    public String huoshanName;

    @NeedEncryption
    @SerializedName("xigua_name")
    public String xiguaName;

    @NeedEncryption
    @SerializedName("taptap_name")
    public String taptapName;

    @SerializedName("cancel_logoff")
    public boolean cancelLogoff = false;
    public boolean isAwemeNew = true;
    public boolean isToutiaoNew = true;

    @SerializedName("conflict_pass_nickname")
    public String conflictPassNickName;

    @Deprecated
    @SerializedName("need_parent_verify")
    public boolean needParentVerify;

    /**
     * Neither compared in equals nor hashed, and a clone shares this same object with the
     * original, since only the two lists are rebuilt.
     */
    @SerializedName("pass_info")
    public PassInfoData passInfoData;

    // 云游戏标识：0（不是云游戏）[默认值], 1（是云游戏）
    @SerializedName("is_cloud_game_login")
    public int isCloudGameLogin;

    @Override
    public String toString() {
        // The token prints as null when absent and as *** otherwise, so its value never appears;
        // huoshanName, xiguaName, loginWay, conflictPassNickName and isCloudGameLogin are not
        // printed at all.
        return "UserInfoData{userId=" + userId + "', nickname='" + nickname + "', encryptedNickname='" + encryptedNickname + "', avatarUrl="
                + "'" + avatarUrl + "', eternalAvatar='" + eternalAvatar + "', token='" + (token == null ? null : "***") + "', isVerified=" + isVerified + "', userType="
                + userType + ", isPay=" + isPay + ", isBound=" + isBound + ", loginTime=" + loginTime + ", hasPwd=" + hasPwd + ", mobile='"
                + mobile + "', sdkOpenId='" + sdkOpenId + "', ttUserId=" + ttUserId + ", email='" + email + "', awemeName='" + awemeName + "',"
                + " toutiaoName='" + toutiaoName + "', canBindVisitor=" + canBindVisitor + ", connect_infos=" + connect_infos + ",connect_infos_new="
                + connect_infos_new + ", awemeSecPlatformUid='" + awemeSecPlatformUid + "', uuid='" + uuid + "', multiBindStatus=" + multiBindStatus
                + ", conflictUserId=" + conflictUserId + ", isScLogin=" + isScLogin + ", accountCode='" + accountCode + "', encrypted=" + encrypted
                + ", taptapName='" + taptapName + "', cancelLogoff=" + cancelLogoff + ", isAwemeNew=" + isAwemeNew + ", isToutiaoNew=" + isToutiaoNew
                + ", needParentVerify=" + needParentVerify + ", passInfoData=" + passInfoData + "}";
    }

    @Override
    public UserInfoData clone() {
        try {
            // Object.clone copies every field shallowly, so the copy initially points at the
            // original's lists; both are replaced below so that edits to one record's lists cannot
            // reach the other.
            UserInfoData cloneUserInfo = (UserInfoData) super.clone();
            List<ConnectInfoData> copyConnectInfo = null;
            List<ConnectInfoDataNew> copyConnectInfoNew = null;
            // A null list stays null in the copy and an empty one becomes a new empty list; a null
            // element throws NullPointerException on clone, which the catch passes on.
            if (connect_infos != null) {
                copyConnectInfo = new ArrayList<>();
                for (ConnectInfoData connectInfoData : connect_infos) {
                    copyConnectInfo.add(connectInfoData.clone());
                }
            }

            if (connect_infos_new != null) {
                copyConnectInfoNew = new ArrayList<>();
                for (ConnectInfoDataNew connectInfoData : connect_infos_new) {
                    copyConnectInfoNew.add(connectInfoData.clone());
                }
            }
            // Assigned only after both loops finish, so if any element clone throws, no half-built
            // copy escapes.
            cloneUserInfo.connect_infos = copyConnectInfo;
            cloneUserInfo.connect_infos_new = copyConnectInfoNew;
            return cloneUserInfo;
        } catch (Throwable throwable) {
            // The throwable reaches the caller with its real type, checked ones included, even
            // though clone declares none.
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass instead of instanceof means a subclass instance never equals a plain
        // UserInfoData, keeping equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserInfoData that = (UserInfoData) o;

        // Strings go through TextUtils.equals, where two nulls are equal; loginWay, passInfoData
        // and isCloudGameLogin are skipped, so records differing only there compare equal.
        return userId == that.userId
                && isVerified == that.isVerified
                && userType == that.userType
                && isPay == that.isPay
                && isBound == that.isBound
                && loginTime == that.loginTime
                && hasPwd == that.hasPwd
                && ttUserId == that.ttUserId
                && canBindVisitor == that.canBindVisitor
                && multiBindStatus == that.multiBindStatus
                && conflictUserId == that.conflictUserId
                && isScLogin == that.isScLogin
                && encrypted == that.encrypted
                && cancelLogoff == that.cancelLogoff
                && isAwemeNew == that.isAwemeNew
                && isToutiaoNew == that.isToutiaoNew
                && needParentVerify == that.needParentVerify
                && TextUtils.equals(nickname, that.nickname)
                && TextUtils.equals(encryptedNickname, that.encryptedNickname)
                && TextUtils.equals(avatarUrl, that.avatarUrl)
                && TextUtils.equals(eternalAvatar, that.eternalAvatar)
                && TextUtils.equals(token, that.token)
                && TextUtils.equals(mobile, that.mobile)
                && TextUtils.equals(sdkOpenId, that.sdkOpenId)
                && TextUtils.equals(email, that.email)
                && TextUtils.equals(awemeName, that.awemeName)
                && TextUtils.equals(toutiaoName, that.toutiaoName)
                && isListEquals(connect_infos, that.connect_infos)
                && TextUtils.equals(awemeSecPlatformUid, that.awemeSecPlatformUid)
                && TextUtils.equals(uuid, that.uuid)
                && TextUtils.equals(accountCode, that.accountCode)
                && TextUtils.equals(huoshanName, that.huoshanName)
                && TextUtils.equals(xiguaName, that.xiguaName)
                && TextUtils.equals(taptapName, that.taptapName)
                && isListEqualsNew(connect_infos_new, that.connect_infos_new)
                && TextUtils.equals(conflictPassNickName, that.conflictPassNickName);
    }

    /**
     * Built from a subset of the fields compared in equals, so equal instances share a hash.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id by XOR of its halves, e.g. userId 0x100000002 gives 1 ^ 2 = 3; each
        // later field is mixed in as 31 * result + value, null strings adding 0.
        int result = (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (ttUserId ^ (ttUserId >>> 32));
        result = 31 * result + userType;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (sdkOpenId != null ? sdkOpenId.hashCode() : 0);
        result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
        return result;
    }

    private boolean isListEquals(List<ConnectInfoData> copyConnectInfo, List<ConnectInfoData> that) {
        // Null and empty count as the same, so null against an empty list returns true here.
        if ((copyConnectInfo == null || copyConnectInfo.size() == 0) && (that == null || that.size() == 0)) {
            return true;
        }

        // Otherwise List.equals checks size and then each element pair in order with the element's
        // equals; a null first list against a non-empty second returns false.
        return copyConnectInfo != null && copyConnectInfo.equals(that);
    }

    /**
     * Same null-or-empty rule as isListEquals, for the newer element type.
     */
    private boolean isListEqualsNew(List<ConnectInfoDataNew> copyConnectInfo, List<ConnectInfoDataNew> that) {
        if ((copyConnectInfo == null || copyConnectInfo.size() == 0) && (that == null || that.size() == 0)) {
            return true;
        }

        return copyConnectInfo != null && copyConnectInfo.equals(that);
    }

    // Rethrows any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time and never fails, and T is inferred as RuntimeException at
        // the call, so checked exceptions escape undeclared. The return type only lets callers
        // write throw rethrow(...), because the method never returns.
        throw (T) thrown;
    }
}
