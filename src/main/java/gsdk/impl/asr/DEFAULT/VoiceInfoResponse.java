package gsdk.impl.asr.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the voice registration: the voice id the server gives the uploaded voice.
 */
public class VoiceInfoResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public VoiceData data;

    public boolean isSuccess() {
        // Code 0 alone is not enough; the message must be "success" too, case ignored.
        return code == 0 && "success".equalsIgnoreCase(message);
    }

    /**
     * Gson leaves data null when the answer has no data field.
     */
    public static class VoiceData {
        @SerializedName("voice_id")
        public String voiceId;
    }
}
