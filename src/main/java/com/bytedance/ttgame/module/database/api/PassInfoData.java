/*
 * Holds a pass account's id, nickname, email, sub_status and logoff_status codes and avatar,
 * mapped to JSON keys by SerializedName and turned into a string and back by PassInfoConverter.
 * equals and hashCode cover the same six fields, so instances can serve as hash keys.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassInfoData implements Serializable, Cloneable {
    private static final long serialVersionUID = -6283362518525511523L;
    @SerializedName("pass_id")
    public long passId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("email")
    public String email;
    @SerializedName("sub_status")
    public int subStatus;
    @SerializedName("logoff_status")
    public int logoffStatus;
    @SerializedName("avatar")
    public String avatar;

    @Override
    public String toString() {
        return "PassInfoData{" +
                "passId=" + passId +
                ", nickname='" + nickname + '\'' +
                ", email='" + email + '\'' +
                ", subStatus=" + subStatus +
                ", logoff_status=" + logoffStatus +
                ", avatar=" + avatar +
                '}';
    }

    @Override
    public PassInfoData clone() {
        try {
            // Object.clone copies every field, and since they are all primitives or immutable
            // Strings, the clone shares nothing mutable with the original.
            return (PassInfoData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a PassInfoData.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PassInfoData data = (PassInfoData) obj;
        if (passId != data.passId ||
                !TextUtils.equals(nickname, data.nickname) ||
                !TextUtils.equals(email, data.email) ||
                subStatus != data.subStatus ||
                logoffStatus != data.logoffStatus ||
                !TextUtils.equals(avatar, data.avatar)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves: passId 0x0000000100000005
        // gives 0x1 ^ 0x5 = 4.
        int result = (int) (passId ^ (passId >>> 32));
        // Each further field is added as 31 * result plus its hash, with a null string counting as
        // 0, which matches TextUtils.equals treating two nulls as equal.
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + subStatus;
        result = 31 * result + logoffStatus;
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        return result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
