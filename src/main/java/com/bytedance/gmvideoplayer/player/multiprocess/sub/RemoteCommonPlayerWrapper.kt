/*
 * Creates a Player by reflection from a class name and exposes it through a Binder stub.
 * Construction, setSurface, release and every behaviour command are posted to the main looper, so
 * they run in posting order after creation. A block that finds no player does nothing. Getters
 * read the player on the calling thread and give null or a default until isPlayerCreate is set.
 * The behaviour wrapper's closures read player and isPlayerCreate each time they run.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.sub

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.bytedance.gmvideoplayer.player.base.api.BitmapAbility
import com.bytedance.gmvideoplayer.player.base.api.FrameBuffer
import com.bytedance.gmvideoplayer.player.base.api.FrameBufferAbility
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.multiprocess.ICommonPlayerBehaviourWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.ICommonPlayerWrapper

/**
 * 播放器接口包装类
 *
 * 该类动态代理base的Player
 */
class RemoteCommonPlayerWrapper(context: Context, className: String) :
    ICommonPlayerWrapper.Stub() {

    private val handler = Handler(Looper.getMainLooper())

    private var player: Player? = null
    private var isPlayerCreate: Boolean = false

    private val behaviour = RemoteCommonBehaviourWrapper(
        behaviourAction = { action: (behaviour: PlayerBehaviour) -> Unit ->
            handler.post {
                player?.behaviour?.let { action(it) }
            }
        },
        behaviourHolder = {
            if (isPlayerCreate) player?.behaviour else null
        }
    )

    init {
        handler.post {
            // The class needs a public constructor that takes a single Context, and the instance
            // it creates must be a Player.
            val clazz = Class.forName(className)
            val playerConstructor = clazz.getConstructor(Context::class.java)
            player = playerConstructor.newInstance(context) as Player
            isPlayerCreate = true
        }
    }

    override fun getBehaviour(): ICommonPlayerBehaviourWrapper {
        return behaviour
    }

    override fun setSurface(surface: Surface?) {
        handler.post {
            player?.setSurface(surface)
        }
    }

    override fun getFrame(): Bitmap? {
        val player = player
        return if (isPlayerCreate && player is BitmapAbility) {
            player.getFrame()
        } else {
            null
        }
    }

    override fun getFrameBuffer(detach: Boolean): FrameBuffer? {
        val player = player
        return if (isPlayerCreate && player is FrameBufferAbility) {
            player.getFrameBuffer(detach)
        } else {
            null
        }
    }

    override fun release() {
        handler.post {
            player?.release()
            // Once player is null, commands posted later do nothing.
            player = null
        }
    }
}
