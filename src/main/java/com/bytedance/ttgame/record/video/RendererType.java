/*
 * Lists the renderer kinds, each with a numeric value and a display name. point is a mutable field
 * on each shared constant, so a write to it is seen process-wide.
 */
package com.bytedance.ttgame.record.video;

public enum RendererType {
    //ordinal=0
    NONE(0, "GRAP_NULL"),
    //ordinal=1
    GLES(1, "OpenGLES"),
    //ordinal=2
    VULKAN(2, "Vulkan");
    public final int value;
    public final String name;
    public int point = 0;

    RendererType(int value, String name) {
        this.value = value;
        this.name = name;
    }
}
