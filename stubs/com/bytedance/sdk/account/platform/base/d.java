package com.bytedance.sdk.account.platform.base;

import org.json.JSONObject;

/* Stand-in for the passport sign-in library's authorize error response (obfuscated name d) (outside code, not rebuilt): the platform error of an authorisation. */
public class d {
    public String platformErrorCode;
    public String platformErrorMsg;
    public String platformErrorDetail;
    public String logid;
    public JSONObject extras;
    public boolean isCancel;
}
