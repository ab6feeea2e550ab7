/*
 * Builds bridge results for the web bridges. Each result built through resultFor carries an empty
 * JSON object as data, while successResult carries the caller's JSON with the message "success".
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.sdk.bridge.model.BridgeResult;

import org.json.JSONObject;

public class BridgeResultFactory {

    /**
     * Maps a status code to the matching BridgeResult factory, with errorMsg as the message. Any
     * code other than 0, 1, -1, -2 or -3 yields null, so a new code needs its own case here.
     */
    private static BridgeResult resultFor(String errorMsg, int code) {
        switch (code) {
            case 0: // error
                return BridgeResult.Companion.createErrorResult(errorMsg, new JSONObject());
            case 1: // success
                return BridgeResult.Companion.createSuccessResult(new JSONObject(), errorMsg);
            case -1: // deny
                return BridgeResult.Companion.createNoPrivilegeResult(errorMsg, new JSONObject());
            case -2: // notFound
                return BridgeResult.Companion.createMethodNotFoundResult(errorMsg, new JSONObject());
            case -3: //param-error
                return BridgeResult.Companion.createParamsErrorResult(errorMsg, new JSONObject());
        }
        return null;
    }

    public static BridgeResult errorResult(String errorMsg) {
        return resultFor(errorMsg, 0);
    }

    public static BridgeResult successResult(JSONObject jsonObject) {
        return BridgeResult.Companion.createSuccessResult(jsonObject, "success");
    }

    public static BridgeResult noPrivilegeResult(String errorMsg) {
        return resultFor(errorMsg, -1);
    }
}
