/*
 * Carries one connected-account entry with the same four fields as ConnectInfoData, plus an
 * eternal avatar and an encrypted nickname, each read from and written to JSON under its
 * SerializedName key. ConnectListNewConverter packs lists of these into one string and back, and
 * equals and clone cover all six fields.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConnectInfoDataNew implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across recompiles as long
     * as the fields stay compatible. Changing the number makes streams written earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6178568407352647537L;
    @SerializedName("puid")
    public long puid;
    @SerializedName("user_type")
    public int user_type;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("eternal_avatar")
    public String eternalAvatar;
    @SerializedName("encrypted_nickname")
    public String encryptedNickname;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Appends eternalAvatar and encryptedNickname after the four shared fields, each printed
        // as it is, so null values show as null.
        builder.append("ConnectInfoData ")
                .append("{")
                .append("puid =")
                .append(puid)
                .append(", user_type ='")
                .append(user_type)
                .append("', nickname ='")
                .append(nickname)
                .append("', avatar_url =")
                .append(avatar_url)
                .append(", eternalAvatar =")
                .append(eternalAvatar)
                .append(", encryptedNickname =")
                .append(encryptedNickname)
                .append("}");
        return builder.toString();
    }

    @Override
    public ConnectInfoDataNew clone() {
        try {
            ConnectInfoDataNew data = (ConnectInfoDataNew) super.clone();
            return data;
        } catch (CloneNotSupportedException e) {
            // Object.clone throws CloneNotSupportedException only for classes without Cloneable,
            // so this branch is not reached here. sneakyThrow rethrows the exception unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ConnectInfoDataNew data = (ConnectInfoDataNew) obj;
        // TextUtils.equals treats two null strings as equal, so an entry whose encryptedNickname
        // is missing matches another entry that is also missing it.
        if (puid != data.puid ||
                user_type != data.user_type ||
                !TextUtils.equals(nickname, data.nickname) ||
                !TextUtils.equals(avatar_url, data.avatar_url) ||
                !TextUtils.equals(eternalAvatar, data.eternalAvatar) ||
                !TextUtils.equals(encryptedNickname, data.encryptedNickname)) {
            return false;
        }
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
