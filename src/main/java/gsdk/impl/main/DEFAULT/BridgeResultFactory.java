package gsdk.impl.main.DEFAULT;

import com.bytedance.sdk.bridge.model.b;

import org.json.JSONObject;

public class BridgeResultFactory {

    /**
     * Maps an internal code to a result: 0 error, 1 success, -1 no privilege, -2 not found, -3
     * params error; any other code gives null.
     */
    private static b resultFor(String errorMsg, int code) {
        switch (code) {
            case 0: // error
                return b.Companion.createErrorResult(errorMsg, new JSONObject());
            case 1: // success
                return b.Companion.createSuccessResult(new JSONObject(), errorMsg);
            case -1: // deny
                return b.Companion.createNoPrivilegeResult(errorMsg, new JSONObject());
            case -2: // notFound
                return b.Companion.createMethodNotFoundResult(errorMsg, new JSONObject());
            case -3: //param-error
                return b.Companion.createParamsErrorResult(errorMsg, new JSONObject());
        }
        return null;
    }

    public static b errorResult(String errorMsg) {
        return resultFor(errorMsg, 0);
    }

    public static b successResult(JSONObject jsonObject) {
        // Builds success directly rather than through resultFor, so the payload can be passed in.
        return b.Companion.createSuccessResult(jsonObject, "success");
    }

    public static b noPrivilegeResult(String errorMsg) {
        return resultFor(errorMsg, -1);
    }
}
