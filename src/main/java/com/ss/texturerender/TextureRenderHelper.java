/*
 * Resolves a class by name through the class loader that TextureRenderConfig returns for the
 * loader ID, or through Class.forName's default loader when that is null.
 */
package com.ss.texturerender;

import android.text.TextUtils;

import lombok.SneakyThrows;

public class TextureRenderHelper {

    @SneakyThrows
    public static Class<?> getClzUsingPluginLoader(int pluginLoaderID, String className) {
        // A negative ID or empty name throws a checked Exception that SneakyThrows lets escape
        // undeclared.
        if (pluginLoaderID < 0 || TextUtils.isEmpty(className)) {
            throw new Exception("pluginName or/and className is empty");
        }

        ClassLoader classLoader = TextureRenderConfig.getClassLoader(pluginLoaderID);
        if (classLoader == null) {
            return Class.forName(className);
        } else {
            // Passing true initializes the class on load.
            return Class.forName(className, true, classLoader);
        }
    }
}
