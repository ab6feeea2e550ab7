package com.bytedance.frameworks.gpm.util;

import android.opengl.GLES20;

/**
 * GPU info from the current GL context; "" when the calling thread has none.
 */
public final class GpuInfoUtil {
    private GpuInfoUtil() {
    }

    public static String getGPUVendor() {
        return glString(GLES20.GL_VENDOR);
    }

    public static String getGPUModel() {
        return glString(GLES20.GL_RENDERER);
    }

    public static String getGLExtensions() {
        return glString(GLES20.GL_EXTENSIONS);
    }

    private static String glString(int name) {
        try {
            // A null result and any throw both give "".
            String value = GLES20.glGetString(name);
            return value != null ? value : "";
        } catch (Throwable e) {
            return "";
        }
    }
}
