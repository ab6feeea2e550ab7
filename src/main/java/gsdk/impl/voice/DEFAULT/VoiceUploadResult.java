package gsdk.impl.voice.DEFAULT;

/**
 * Immutable upload outcome; code 0 means success, and only successes carry the voice id the server
 * gave.
 */
public class VoiceUploadResult {
    private final int code;
    private final String message;
    private final String voiceId;

    /**
     * Package-private, so code outside the package gets results only through the two factories.
     */
    VoiceUploadResult(int code, String message, String voiceId) {
        this.code = code;
        this.message = message;
        this.voiceId = voiceId;
    }

    public static VoiceUploadResult createSuccess(String voiceId) {
        return new VoiceUploadResult(0, "success", voiceId);
    }

    public static VoiceUploadResult createFailure(int code, String message) {
        // code must not be 0 here, because isSuccess goes by the code alone.
        return new VoiceUploadResult(code, message, null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "VoiceUploadResult{" +
                "mCode=" + code +
                ", mMessage='" + message + '\'' +
                ", mVoiceId='" + voiceId + '\'' +
                '}';
    }
}
