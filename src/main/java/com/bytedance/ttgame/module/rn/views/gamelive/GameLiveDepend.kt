/*
 * Builds a live-stream player of a requested type. It looks up the gamelivesdk service through
 * ModuleManager and delegates creation to it, and GameLivePlayerManager calls this whenever a
 * view's type prop is set.
 */
package com.bytedance.ttgame.module.rn.views.gamelive

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gamelivesdk.api.IGameLivePlayer
import com.bytedance.ttgame.module.gamelivesdk.api.IGameLiveSdkService

class GameLiveDepend {
    companion object {
        fun createRNTPlayerByType(context: Context, activity: Activity?, type: Int): IGameLivePlayer {
            val liveService = ModuleManager.getService(IGameLiveSdkService::class.java)
            // The let block returns from the function, so the throw is reached only when the
            // service lookup yields null. Callers therefore get either a player or a
            // RuntimeException, never null.
            liveService?.let {
                return it.createRNTPlayerByType(context, activity, type)
            } ?: throw RuntimeException("Component gamelivesdk is not exist")
        }
    }
}
