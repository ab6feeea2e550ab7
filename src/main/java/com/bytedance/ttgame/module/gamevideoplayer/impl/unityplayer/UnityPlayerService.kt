package com.bytedance.ttgame.module.gamevideoplayer.impl.unityplayer

import com.bytedance.gmvideoplayer.core.impl.PlayerBuilder
import com.bytedance.gmvideoplayer.player.ttplayer.TTPlayer
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayer
import com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayerService
import com.bytedance.ttgame.module.gamevideoplayer.impl.GamePlayerContextImpl
import gsdk.impl.gamevideoplayer.nativeplayer.UnityBridge
import gsdk.impl.gamevideoplayer.unityplayer.UnityPlayerConfig

class UnityPlayerService : IUnityPlayerService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    init {
        // Player core set up when the service is built.
        GamePlayerContextImpl.setUpPlayerCore()
    }

    override fun createPlayer(gameObject: String, graphicsApi: Int, width: Int, height: Int): IUnityPlayer {
        // Throws IllegalStateException until the SDK has started.
        val context = ModuleManager.getAppContext()
            ?: throw IllegalStateException("the SDK has not started")
        val builder = PlayerBuilder(context)
            .setPlayerClass(TTPlayer::class.java)
            .setMultiProcess(UnityPlayerConfig.isUnityPlayerMultiprocessEnabled())
            .setGraphicsApi(graphicsApi)
        // Playback pauses with the engine's activity when there is one.
        val activity = try {
            UnityBridge.getCurrentActivity()
        } catch (e: Exception) {
            // Any failure to get the activity leaves the player without one.
            null
        }
        activity?.let { builder.setActivity(it) }
        val wrapper = builder.buildDemandPlayer()
        // The player must exist before init, since the ready callback calls its onReady.
        val player = UnityPlayer(gameObject, wrapper)
        // Until this callback runs, getTexture returns 0.
        wrapper.init(context, width, height, false, false, false) { player.onReady() }
        return player
    }
}
