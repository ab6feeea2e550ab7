package gsdk.impl.asr.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the voice address request: the download address of a voice, and a backup one.
 */
public class VoiceUrlResult {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public UrlData data;

    public boolean isSuccess() {
        // Both must hold: code 0 with any other message, e.g. "ok", counts as failure. The message
        // match ignores case.
        return code == 0 && "success".equalsIgnoreCase(message);
    }

    public static class UrlData {
        @SerializedName("main_url")
        public String mainUrl;
        @SerializedName("backup_url")
        public String backupUrl;
    }
}
