/*
 * Reads and writes a hidden watermark string in a Bitmap by calling a watermark utility class
 * through reflection. Any failure, including that class being absent, is swallowed: reading then
 * gives null and writing gives false.
 */
package com.bytedance.ug.sdk.share.image.manager;

import android.graphics.Bitmap;

import java.lang.reflect.Method;

public class HiddenWatermarkHelper {


    /**
     * 获取图片隐藏水印
     */
    public static String getHiddenString(Bitmap bitmap) {
        try {
            Class<?> cls = Class.forName("com.bytedance.sdk.hidden_watermark.HiddenWartermarkUtils");
            Method method = cls.getDeclaredMethod("getHiddenString", Bitmap.class);
            // The class object is passed as receiver; for a static method it is ignored, otherwise
            // the call throws and the catch returns null.
            Object result = method.invoke(cls, bitmap);
            return (String) result;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * 增加隐藏水印
     */
    public static boolean addHiddenString(Bitmap bitmap, String hiddenStr) {
        try {
            Class<?> cls = Class.forName("com.bytedance.sdk.hidden_watermark.HiddenWartermarkUtils");
            Method method = cls.getDeclaredMethod("addHiddenString", Bitmap.class, String.class);
            Object result = method.invoke(cls, bitmap, hiddenStr);
            // A null result fails to unbox, is caught, and yields false.
            return (boolean) result;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
