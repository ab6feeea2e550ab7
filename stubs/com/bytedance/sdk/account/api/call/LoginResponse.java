package com.bytedance.sdk.account.api.call;

/* Stand-in for the passport sign-in library's login answer (outside code, not rebuilt): a passport call's answer (error, message, log id) for a login. */
public class LoginResponse extends b {
}
