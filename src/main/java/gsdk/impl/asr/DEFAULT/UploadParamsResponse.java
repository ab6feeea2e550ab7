package gsdk.impl.asr.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the voice upload token request: the uploader's keys and domain.
 */
public class UploadParamsResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public UploadParams params;

    public boolean isSuccess() {
        // Both conditions are needed: code 0 with any message other than "success" (case ignored)
        // is a failure.
        return code == 0 && "success".equalsIgnoreCase(message);
    }

    public static class UploadParams {
        @SerializedName("domain")
        public String imageUploadDomain;
        @SerializedName("auth")
        public String authorization;
        @SerializedName("user_key")
        public String userKey;

        @Override
        public String toString() {
            // authorization is left out, so logging these params does not print it.
            return "UploadParams{domain='" + imageUploadDomain + "', userKey='" + userKey + "'}";
        }
    }
}
