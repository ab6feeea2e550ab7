/*
 * Holds one connected-account entry (a puid, a user type, a nickname and an avatar URL) that Gson
 * maps from the JSON keys named in the SerializedName annotations, and that can also be
 * Java-serialized or cloned. equals compares all four fields, using TextUtils.equals so two null
 * strings count as equal.
 */
package com.bytedance.ttgame.module.database.api;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class ConnectInfoData implements Serializable, Cloneable {
    @SerializedName("puid")
    public long puid;
    @SerializedName("user_type")
    public int user_type;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_url")
    public String avatar_url;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Builds a one-line debug string in which string fields are printed as they are, so a null
        // nickname shows as the text null.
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
               .append("}");
        return builder.toString();
    }

    @Override
    public ConnectInfoData clone() {
        try {
            // Object.clone copies each field, and since the fields are only primitives and
            // immutable Strings, the copy shares no mutable state with the original.
            ConnectInfoData data = (ConnectInfoData) super.clone();
            return data;
        } catch (CloneNotSupportedException e) {
            // sneakyThrow never returns, and writing throw here tells the compiler that this
            // branch yields no value.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison, rather than instanceof, means a subclass instance never equals
        // a plain ConnectInfoData.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ConnectInfoData data = (ConnectInfoData) obj;
        if (puid != data.puid ||
            user_type != data.user_type ||
            !TextUtils.equals(nickname, data.nickname) ||
            !TextUtils.equals(avatar_url, data.avatar_url)) {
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
