/*
 * Contract for player wrappers: init sets up rendering and signals readiness through its callback.
 * texture exposes the rendered texture handle, drawFrame renders one frame and release frees
 * resources.
 */
package com.bytedance.gmvideoplayer.core.impl

import android.content.Context
import com.bytedance.gmvideoplayer.player.base.api.Player

interface PlayerWrapper {
    val texture: Long

    val player: Player?

    fun init(
        context: Context,
        width: Int,
        height: Int,
        receiveSurfaceEnabled: Boolean,
        sharedTextureEnabled: Boolean,
        supportReusableSharedTextureHolder: Boolean,
        callback: () -> Unit,
    )

    fun drawFrame()

    fun release()
}
