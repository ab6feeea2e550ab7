/*
 * Builds CommonNativePlayer or DemandNativePlayer instances from settings collected through
 * chained setters. A player class and a renderer are required. The player is created in-process by
 * reflection, or wrapped in a Local*Player when multiprocess is on. A type-specific factory then
 * builds the wrapper, and the wrapper is bound to the activity's lifecycle if one was set.
 */
package com.bytedance.gmvideoplayer.core.impl_native.core

import android.app.Activity
import android.content.Context
import com.bytedance.gmvideoplayer.core.common.GlobalConfig
import com.bytedance.gmvideoplayer.core.impl_native.renderer.RenderSurface
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.multiprocess.main.LocalCommonPlayer
import com.bytedance.gmvideoplayer.player.multiprocess.main.LocalDemandPlayer

class NativePlayerBuilder(private val context: Context) {
    private var playerClass: Class<out Player>? = null
    private var useMultiProcess: Boolean = false
    private var renderer: RenderSurface? = null
    private var activity: Activity? = null

    fun setLogEnabled(enabled: Boolean) : NativePlayerBuilder {
        // Applied at once to GlobalConfig instead of being stored, so it takes effect whether or
        // not a player is built.
        GlobalConfig.setDebugEnabled(enabled)
        return this
    }

    /**
     * For in-process use, the class must have a public constructor taking a single Context.
     */
    fun setPlayerClass(player: Class<out Player>) : NativePlayerBuilder {
        this.playerClass = player
        return this
    }

    fun setUseMultiProcess(useMultiProcess: Boolean) : NativePlayerBuilder {
        this.useMultiProcess = useMultiProcess
        return this
    }

    fun setActivity(activity: Activity) : NativePlayerBuilder {
        this.activity = activity
        return this
    }

    fun setRenderer(renderSurface: RenderSurface) : NativePlayerBuilder {
        this.renderer= renderSurface
        return this
    }


    /**
     * The builder can be reused. Each build call makes a new Player instance from the stored
     * class.
     */
    fun buildCommon() = create(false, CommonPlayerFactory::create)

    fun buildDemand() = create(true, DemandPlayerFactory::create)

    /**
     * asDemand only picks the multiprocess wrapper type. The factory builds the native player and
     * performs any behaviour check.
     */
    private fun <P: BaseNativePlayer> create(asDemand: Boolean, factory: (Player, RenderSurface) -> P) : P {
        val player = playerClass?.run {
            when {
                // Reflection throws NoSuchMethodException if the constructor taking Context is
                // missing.
                !useMultiProcess -> getConstructor(Context::class.java).newInstance(context)
                // The class is handed to the wrapper, not an instance, so the wrapper decides how
                // to create the player.
                asDemand -> LocalDemandPlayer(context, this)
                else -> LocalCommonPlayer(context, this)
            }
        } ?: throw IllegalArgumentException("player must not be null")
        // The player is already created at this point, so a missing renderer is only reported
        // afterwards.
        val renderer = this.renderer ?: throw IllegalArgumentException("renderer must not be null")
        return factory(player, renderer).apply {
            // Lifecycle binding happens only when setActivity was called, and only after the
            // wrapper exists.
            this@NativePlayerBuilder.activity?.let { this.bindActivityLifecycle(it) }
        }
    }

    private object CommonPlayerFactory {
        fun create(player: Player, renderer: RenderSurface) = CommonNativePlayer(player, renderer)
    }

    private object DemandPlayerFactory {
        fun create(player: Player, renderer: RenderSurface) : DemandNativePlayer{
            // The behaviour is checked up front so a wrong player type fails with a clear message
            // before DemandNativePlayer's cast runs.
            if (player.behaviour !is DemandPlayerBehaviour) {
                throw IllegalArgumentException("Player behaviour must implements IDemandPlayerBehaviour")
            }
            return DemandNativePlayer(player, renderer)
        }
    }

}
