package com.bytedance.sdk.account.api.call;

/**
 * The answer of a passport call: error is the passport's error code (0 when it succeeded), with
 * its message, the detail code and message, and the log id of the request.
 */
public class b {
    /**
     * x sets -2 here for a cancelled platform auth and -1 for its other errors.
     */
    public int error;
    public String errorMsg;
    public int mDetailErrorCode;
    public String mDetailErrorMsg;
    public String logId;
}
