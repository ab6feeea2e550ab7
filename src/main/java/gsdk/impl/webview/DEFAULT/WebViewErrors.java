/*
 * Builds a GSDKError from an internal code. -140001 maps to the empty-URL message and -140002 to
 * the bad-format message; both keep code, platformCode and message as further arguments. 0 maps to
 * a plain success error with no extra detail, and any other code maps to -149999 as unknown.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

/**
 * 构造各种错误码
 */
public class WebViewErrors {
    public final static String URL_EMPTY_MESSAGE = "url为空";
    public final static String URL_FORMAT_ERROR_MESSAGE = "url格式错误";
    public final static String UNKNOWN_ERROR_MESSAGE = "未知错误";
    public final static String SUCCESS_MESSAGE = "SUCCESS";

    public static GSDKError createError(int code, String platformCode, String message) {
        switch (code) {
            case -140001:
                return new GSDKError(-140001, URL_EMPTY_MESSAGE, code, platformCode, message);
            case -140002:
                return new GSDKError(-140002, URL_FORMAT_ERROR_MESSAGE, code, platformCode, message);
            case 0:
                return new GSDKError(0, SUCCESS_MESSAGE);
            // Example: code 5 gives -149999 with the unknown-error message, and 5 is still passed
            // on as the underlying code.
            default:
                return new GSDKError(-149999, UNKNOWN_ERROR_MESSAGE, code, platformCode, message);
        }
    }
}
