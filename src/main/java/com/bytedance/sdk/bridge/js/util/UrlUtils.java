package com.bytedance.sdk.bridge.js.util;

public class UrlUtils {
    public static boolean isEmpty(String url) {
        return (url == null || url.length() == 0);
    }

    /**
     * 判断是否是http/https开头的链接
     */
    public static boolean isHttpUrl(String url) {
        if (isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("http://") || url.startsWith("https://");
        }
    }
}
