/*
 * Report type strings named for login, pay and share events.
 */
package com.bytedance.ttgame.module.gameprotect.api;

public class SecureConstants {
    public static final String REPORT_LOGIN = "login";
    public static final String REPORT_PAY = "pay";
    public static final String REPORT_SHARE= "share";
}
