/*
 * Gson-mapped reply to a URL configuration request, carrying the main and backup URLs. It counts
 * as success only when the code is 0 and the message equals "success", ignoring case.
 */
package gsdk.impl.voice.DEFAULT;

import com.google.gson.annotations.SerializedName;

public class UrlConfigResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public UrlConfigData data;

    public boolean isSuccess() {
        return code == 0 && "success".equalsIgnoreCase(message);
    }

    public static class UrlConfigData {
        @SerializedName("main_url")
        public String mainUrl;
        @SerializedName("backup_url")
        public String backupUrl;
    }
}
