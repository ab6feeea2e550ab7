/*
 * Gson-mapped reply to a voice upload, with the server-assigned voice id in data. Success requires
 * code 0 and the message "success", ignoring case. UploadData has no toString of its own, so the
 * data part prints as Object's default form.
 */
package gsdk.impl.voice.DEFAULT;

import com.google.gson.annotations.SerializedName;

/**
 * 上传返回的响应体
 */
public class VoiceUploadResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public UploadData data;

    public boolean isSuccess() {
        return code == 0 && "success".equalsIgnoreCase(message);
    }

    public static class UploadData {
        @SerializedName("voice_id")
        public String voiceId;
    }

    @Override
    public String toString() {
        return "VoiceUploadResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }
}
