/*
 * Gson-mapped reply to a voice token request, carrying the domain, authorization and user key in
 * data. isSuccess needs both code 0 and the message "success" in any letter case, so code 0 with
 * the message "ok" counts as failure. toString prints the nested data through TokenData's own
 * toString, or "null" when data is absent.
 */
package gsdk.impl.voice.DEFAULT;

import com.google.gson.annotations.SerializedName;

public class VoiceTokenResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public TokenData data;

    public boolean isSuccess() {
        return code == 0 && "success".equalsIgnoreCase(message);
    }

    public static class TokenData {
        @SerializedName("domain")
        public String domain;
        @SerializedName("auth")
        public String authorization;
        @SerializedName("user_key")
        public String userKey;

        @Override
        public String toString() {
            return "Data{" +
                    "domain='" + domain + '\'' +
                    ", authorization='" + authorization + '\'' +
                    ", userKey='" + userKey + '\'' +
                    '}';
        }
    }
    @Override
    public String toString() {
        return "VoiceTokenResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }
}
