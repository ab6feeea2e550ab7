/*
 * Static helpers that shortcut the ModuleManager service lookup and decode Base64 text, returning
 * null rather than throwing on null or bad input.
 */
package com.bytedance.ttgame.channelapi;

import android.util.Base64;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

public class SmallUtil {

    public static <T extends IModuleApi> T getService(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    public static String decodeBase64(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Turns the decoded bytes into text with the platform default charset, which is UTF-8
            // on Android.
            return new String(Base64.decode(value, Base64.DEFAULT));
        } catch (Exception ex) {
            return null;
        }
    }
}
