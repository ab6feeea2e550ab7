package com.bytedance.ttgame.module.gamevideoplayer.impl

import com.bytedance.gmvideoplayer.core.common.GlobalConfig
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gamevideoplayer.api.IGameInfo
import com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext
import gsdk.impl.gamevideoplayer.DEFAULT.GameInfo
import gsdk.impl.gamevideoplayer.DEFAULT.MonitorUrls
import gsdk.impl.gamevideoplayer.nativeplayer.GameEventTracker

/**
 * Sets up the player core once, when the module is first used: the host's common parameters
 * (MonitorUrls) and the player settings from the remote config "gsdk_game_video_player".
 */
class GamePlayerContextImpl : IGamePlayerContext {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Runs when the context is constructed, so the player core is set up before any player call.
     */
    init {
        setUpPlayerCore()
    }

    override fun newGameInfo(): IGameInfo = GameInfo()

    override fun setGameInfo(gameInfo: IGameInfo?) {
        // A null game info, or one with no JSON, changes nothing.
        val json = gameInfo?.toJSONObject() ?: return
        // Only puts keys; keys from an earlier game info that are missing here stay in place.
        json.keys().forEach { key -> GameEventTracker.putCommonParam(key, json.opt(key)) }
    }

    companion object {
        private const val TAG = "GamePlayerContext"

        /**
         * Synchronized so that two threads setting up at once cannot both install common params.
         */
        @Synchronized
        fun setUpPlayerCore() {
            // Common params set earlier by other code are kept; MonitorUrls only fills an empty
            // slot.
            if (GlobalConfig.getCommonParams() == null) {
                GlobalConfig.setCommonParams(MonitorUrls())
            }
            // Null when no cache service is registered, and an empty string when the key is
            // absent.
            val settings = ModuleManager.getService(ICacheService::class.java)
                ?.optString("gsdk_game_video_player", "")
            // A malformed config is logged and dropped, so setup still finishes.
            try {
                NetworkConfig.updateSettings(settings)
            } catch (e: Exception) {
                VideoLog.errorWithThrowable(TAG, "bad player settings", e)
            }
        }
    }
}
