package com.bytedance.ttgame.module.gamevideoplayer.impl.nativeplayer

import android.app.Activity
import com.bytedance.gmvideoplayer.player.multiprocess.main.LocalDemandPlayer
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.IFloatingPlayer
import com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.INativePlayerService
import com.bytedance.ttgame.module.gamevideoplayer.impl.GamePlayerContextImpl
import gsdk.impl.gamevideoplayer.nativeplayer.PlayerSettings

class NativePlayerService : INativePlayerService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    init {
        // Sets up the player core once the service is built, before any floating player can exist.
        GamePlayerContextImpl.setUpPlayerCore()
    }

    /**
     * Must run on the main thread: the player's views join the activity's content at once.
     */
    override fun createFloatingPlayer(activity: Activity, x: Int, y: Int, width: Int, height: Int): IFloatingPlayer {
        // Read again on each creation, so a changed setting applies to the next player; the flag
        // is global and shared by all players.
        LocalDemandPlayer.enableCloseProcessOnRelease = PlayerSettings.isCloseProcessOnRelease()
        return FloatingPlayer(activity, x, y, width, height)
    }
}
