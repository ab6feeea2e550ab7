/*
 * Creates and deletes single GL texture names. Both functions need a current GL context on the
 * calling thread, and createTexture leaves the new texture bound to the given target.
 */
package com.bytedance.gmvideoplayer.render.base.gl

import android.opengl.GLES30
import java.nio.IntBuffer

/**
 * OpenGL纹理管理工具类
 */
object GlTextureUtils {

    /**
     * 创建纹理
     */
    fun createTexture(target: Int): Int {
        val textures = IntArray(1)
        GLES30.glGenTextures(1, textures, 0)
        // glTexParameteri applies to whatever texture is bound to target, so binding must come
        // first or the linear filtering and edge clamping would land on another texture.
        GLES30.glBindTexture(target, textures[0])

        // 设置纹理参数
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE)
        GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE)

        return textures[0]
    }

    /**
     * 删除纹理
     */
    fun deleteTexture(texture: Int) {
        val textures = intArrayOf(texture)
        GLES30.glDeleteTextures(1, IntBuffer.wrap(textures))
    }
}
