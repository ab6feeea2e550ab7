/*
 * Gson model of a voice server reply; resolveErrorType folds the numeric code into the types 0 to
 * 7 that FetchErrorFactory handles.
 */
package gsdk.impl.voice.DEFAULT;

import com.google.gson.annotations.SerializedName;

public class VoiceResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public String data;

    public int resolveErrorType() {
        switch (code) {
            case 0: {
                return 0;
            }
            case -1001: {
                return 1;
            }
            case -1000: {
                return 2;
            }
            case -1103: {
                return 3;
            }
            case -1501: {
                return 4;
            }
            case -5000: {
                return 5;
            }
            case -1107: {
                return 7;
            }
            // Any unlisted code, positive ones included, becomes 6.
            default:
                return 6;

        }
    }
}
