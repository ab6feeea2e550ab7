/*
 * Describes one row of fusion_userinfo: a channel user id, an SDK open id, an access token, a
 * creation time, an encrypted flag and a store region, each also mapped to a JSON key by
 * SerializedName. FusionUserInfoDao_Impl binds and reads these fields column by column. equals and
 * hashCode use the same six fields, and toString hides the token.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.luffy.db.PrimaryKeyName;
import com.bytedance.ttgame.library.luffy.db.TableName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

@TableName("fusion_userinfo")
@NeedEncryption
public class FusionUserInfoData implements Serializable, Cloneable {
    @SerializedName("channel_userId")
    @PrimaryKeyName
    public String channelUserId;
    @SerializedName("sdkOpenId")
    public String sdkOpenId;
    @SerializedName("accessToken")
    @NeedEncryption
    public String accessToken;
    @SerializedName("create_time")
    public String createTime;
    @EncryptionMark
    @SerializedName("encrypted")
    public boolean encrypted = false;
    /**
     * Defaults to an empty string, but objects built by the DAO readers get null when the column
     * holds NULL.
     */
    @SerializedName("store_region")
    public String storeRegion = "";
    public static final long serialVersionUID = 3769536434612285333L;

    @Override
    public String toString() {
        return "FusionUserInfoData{" +
                "channelUserId='" + channelUserId + '\'' +
                ", sdkOpenId='" + sdkOpenId + '\'' +
                ", accessToken='" + (accessToken == null ? null : "***") + '\'' +
                ", storeRegion='" + storeRegion + '\'' +
                ", createTime='" + createTime + '\'' +
                ", encrypted='" + encrypted + '\'' +
                '}';
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof lets a subclass instance compare equal when all six fields match, while null
        // fails the test and returns false.
        if (!(obj instanceof FusionUserInfoData)) {
            return false;
        }

        FusionUserInfoData data = (FusionUserInfoData) obj;
        if (encrypted != data.encrypted ||
                !TextUtils.equals(channelUserId, data.channelUserId) ||
                !TextUtils.equals(sdkOpenId, data.sdkOpenId) ||
                !TextUtils.equals(accessToken, data.accessToken) ||
                !TextUtils.equals(storeRegion, data.storeRegion) ||
                !TextUtils.equals(createTime, data.createTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals checks, so equal objects get equal hashes. The
        // boolean is boxed, and null strings hash as 0.
        return Arrays.hashCode(new Object[]{encrypted, channelUserId, sdkOpenId, accessToken,
                storeRegion, createTime});
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
