/*
 * Collects options through chained setters, then builds a common or demand player wrapper.
 * makePlayerWrapper creates the player, rejects unsupported graphics-API and render-mode pairs,
 * and picks a renderer unless one was supplied. It then wraps them through the factory, binds the
 * activity lifecycle and installs the emulator checker. Setters only store values, except
 * setDebugEnable, which changes global config at once. Graphics API and render mode are validated
 * when they are set.
 */
package com.bytedance.gmvideoplayer.core.impl

import android.app.Activity
import android.content.Context
import android.os.Build
import com.bytedance.gmvideoplayer.core.common.GlobalConfig
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.utils.EmulatorChecker
import com.bytedance.gmvideoplayer.player.base.utils.EmulatorCheckerManager
import com.bytedance.gmvideoplayer.player.multiprocess.main.LocalCommonPlayer
import com.bytedance.gmvideoplayer.player.multiprocess.main.LocalDemandPlayer
import com.bytedance.gmvideoplayer.render.base.SurfaceRenderer
import com.bytedance.gmvideoplayer.render.opengl.OpenGLRenderer
import com.bytedance.gmvideoplayer.render.vulkan.VKDirectRenderer
import com.bytedance.gmvideoplayer.render.vulkan.VKSharedTextureRenderer

class PlayerBuilder(private val context: Context) {

    /**
     * Defaults to GRAPHICS_API_OPENGL.
     */
    private var graphicsApi = 0
    /**
     * Defaults to RENDER_MODE_AUTO.
     */
    private var renderMode = 0
    /**
     * Required; building without it throws IllegalArgumentException.
     */
    private var playerClass: Class<out Player>? = null
    private var isMultiProcess = false
    private var renderer: SurfaceRenderer<*>? = null
    private var activity: Activity? = null
    /**
     * Zero means none. It is only applied on the Vulkan direct renderer path.
     */
    private var sharedContext : Long = 0
    private var checker: EmulatorChecker? = null
    /**
     * Only used on the Vulkan direct renderer path, by VKDirectRenderer and ReadDrawMediator.
     */
    private var isVulkanSyncEnable = true

    fun setDebugEnable(enable: Boolean): PlayerBuilder {
        // Takes effect globally right away, not just for players from this builder.
        GlobalConfig.setDebugEnabled(enable)
        return this
    }

    fun setPlayerClass(playerClass: Class<out Player>): PlayerBuilder {
        this.playerClass = playerClass
        return this
    }

    fun setMultiProcess(multiProcess: Boolean): PlayerBuilder {
        this.isMultiProcess = multiProcess
        return this
    }

    fun setActivity(activity: Activity): PlayerBuilder {
        this.activity = activity
        return this
    }

    fun setSharedContext(sharedContext: Long): PlayerBuilder {
        this.sharedContext = sharedContext
        return this
    }

    fun setGraphicsApi(graphicsApi: Int): PlayerBuilder {
        if (graphicsApi != GRAPHICS_API_OPENGL && graphicsApi != GRAPHICS_API_VULKAN) {
            throw IllegalArgumentException("Only support GRAPHICS_API_OPENGL or GRAPHICS_API_VULKAN")
        }
        this.graphicsApi = graphicsApi
        return this
    }

    fun setRenderMode(renderMode: Int): PlayerBuilder {
        if (renderMode != RENDER_MODE_AUTO && renderMode != RENDER_MODE_READ_DRAW && renderMode != RENDER_MODE_SHARED_TEXTURE) {
            throw IllegalArgumentException("Only support RENDER_MODE_AUTO or RENDER_MODE_READ_DRAW or RENDER_MODE_SHARED_TEXTURE")
        }
        this.renderMode = renderMode
        return this
    }

    fun setVsyncEnable(enable: Boolean): PlayerBuilder {
        isVulkanSyncEnable = enable
        return this
    }

    /**
     * A supplied renderer skips renderer selection, but the graphics-API and render-mode checks in
     * makePlayerWrapper still run.
     */
    fun setRenderer(renderer: SurfaceRenderer<*>): PlayerBuilder {
        this.renderer = renderer
        return this
    }

    fun setChecker(checker: EmulatorChecker): PlayerBuilder {
        this.checker = checker
        return this
    }

    fun buildCommonPlayer(): CommonPlayerWrapper {
        return makePlayerWrapper(false) { player, renderer ->
            CommonPlayerWrapper(player, renderer)
        }
    }

    fun buildDemandPlayer(): DemandPlayerWrapper {
        return makePlayerWrapper(true) { player, renderer ->
            if (player.behaviour !is DemandPlayerBehaviour) {
                throw IllegalArgumentException("Player behaviour must implements IDemandPlayerBehaviour")
            }
            DemandPlayerWrapper(player, renderer)
        }
    }

    private fun <P : BasePlayerWrapper> makePlayerWrapper(
        isDemandPlayer: Boolean,
        factory: (Player, SurfaceRenderer<*>) -> P
    ) : P {
        val player: Player = playerClass?.let {
            if (!isMultiProcess) {
                // In-process, the class needs a public constructor taking only a Context;
                // reflection exceptions propagate to the caller.
                it.getConstructor(Context::class.java).newInstance(context)
            } else if (isDemandPlayer) {
                // In multi-process mode the class is not instantiated here; it is handed to the
                // local proxy player.
                LocalDemandPlayer(context, it)
            } else {
                LocalCommonPlayer(context, it)
            }
        } ?: throw IllegalArgumentException("player must not be null")

        // OpenGL with AUTO or SHARED_TEXTURE passes; only READ_DRAW is rejected.
        if (graphicsApi == GRAPHICS_API_OPENGL && renderMode == RENDER_MODE_READ_DRAW) {
            throw IllegalArgumentException("OpenGL only support RENDER_MODE_SHARED_TEXTURE")
        }
        // Vulkan shared texture needs API level 26 (O) or higher. Vulkan with AUTO is not checked
        // here and takes the direct path below.
        if (graphicsApi == GRAPHICS_API_VULKAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.O &&
            renderMode == RENDER_MODE_SHARED_TEXTURE) {
            throw IllegalArgumentException("Vulkan shared texture render mode requested api level ${Build.VERSION_CODES.O}")
        }
        // Selection without a supplied renderer: OpenGL always gets OpenGLRenderer. Vulkan with
        // SHARED_TEXTURE gets VKSharedTextureRenderer. Vulkan with AUTO or READ_DRAW gets a
        // VKDirectRenderer wrapped in a ReadDrawMediator, so the default Vulkan mode uses
        // read-draw.
        val renderer: SurfaceRenderer<*> = this.renderer ?: if (graphicsApi == GRAPHICS_API_OPENGL) {
            OpenGLRenderer()
        } else if (renderMode == RENDER_MODE_SHARED_TEXTURE) {
            VKSharedTextureRenderer()
        } else {
            VKDirectRenderer(isVulkanSyncEnable).also { renderer ->
                if (this@PlayerBuilder.sharedContext != 0L) {
                    renderer.setSharedContext(this@PlayerBuilder.sharedContext)
                }
            }.run {
                // The mediator, not the VKDirectRenderer, becomes the renderer given to the
                // wrapper; it also receives the player and its class.
                ReadDrawMediator(player, playerClass, this, isVulkanSyncEnable)
            }
        }
        return factory(player, renderer).also { wrapper ->
            activity?.let { wrapper.bindActivityLifecycle(it) }
            checker?.let { EmulatorCheckerManager.setChecker(it) }
        }
    }

    companion object {
        const val GRAPHICS_API_OPENGL = 0
        const val GRAPHICS_API_VULKAN = 1

        const val RENDER_MODE_AUTO = 0
        const val RENDER_MODE_READ_DRAW = 1
        const val RENDER_MODE_SHARED_TEXTURE = 2
    }
}
