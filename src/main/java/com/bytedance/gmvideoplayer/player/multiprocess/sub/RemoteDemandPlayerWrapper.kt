/*
 * Creates a Player by reflection on the main looper and exposes it to another process as an
 * IDemandPlayerWrapper binder stub. Construction only posts the creation, so until the main thread
 * runs it the player is null and isPlayerCreate is false. setSurface, release and behaviour
 * commands go through the same handler, so they run in posting order after creation. getFrame,
 * getFrameBuffer, forceDraw and the behaviour getter read state on the calling thread and give
 * null or do nothing before creation.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.sub

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.bytedance.gmvideoplayer.player.base.api.FrameBuffer
import com.bytedance.gmvideoplayer.player.base.api.BitmapAbility
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.FrameBufferAbility
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerBehaviourWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.utils.ProcessUtils

/**
 * 播放器实例和IDemandPlayerWrapper映射
 * 进程间代理类，把IDemandPlayer相关逻辑代理到子进程
 */
class RemoteDemandPlayerWrapper constructor(context: Context, className: String) : IDemandPlayerWrapper.Stub() {
    private var player: Player? = null
    /**
     * One main-looper handler runs creation, surface changes, behaviour commands and release one
     * after another, in the order they were posted.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set only after player is assigned and never reset, so after release only the null check on
     * player blocks reads.
     */
    private var isPlayerCreate = false

    // 行为调用统一切到主线程执行；同步读取仅在播放器创建完成后返回
    private val behaviour = RemoteDemandBehaviourWrapper({ process ->
        handler.post {
            // A command posted after release finds player null and is dropped silently.
            player?.let {
                process((it.behaviour as DemandPlayerBehaviour))
            }
        }
    }) {
        // The synchronous getter gives null until the creation post has run.
        if (isPlayerCreate) {
            (player?.behaviour as DemandPlayerBehaviour?)
        } else {
            null
        }
    }

    init {
        handler.post {
            // className must name a Player with a public (Context) constructor; otherwise the
            // exception is thrown on the main thread inside this runnable.
            player = Class.forName(className).getConstructor(Context::class.java).newInstance(context) as Player
            isPlayerCreate = true
        }
    }

    override fun getBehaviour(): IDemandPlayerBehaviourWrapper? {
        return behaviour
    }

    override fun setSurface(surface: Surface?) {
        handler.post {
            player?.setSurface(surface)
        }
    }

    override fun getFrame(): Bitmap? {
        // Runs on the calling binder thread, not the main looper. Returns null before creation,
        // after release, or when the player lacks BitmapAbility.
        return when (isPlayerCreate && player != null && (player!! is BitmapAbility)) {
            true -> {
                (player as BitmapAbility).frame
            }
            else -> {
                null
            }
        }
    }

    override fun getFrameBuffer(copy: Boolean): FrameBuffer? {
        // Runs on the calling thread like getFrame; copy is passed through unchanged.
        return when (isPlayerCreate && player != null && (player is FrameBufferAbility)) {
            true -> {
                (player as FrameBufferAbility).getFrameBuffer(copy)
            }
            else -> {
                null
            }
        }
    }

    override fun forceDraw() {
        if (isPlayerCreate) {
            // Called directly on the calling thread, not posted to the handler.
            player?.behaviour?.forceDraw()
        }
    }

    override fun release() {
        handler.post {
            player?.release()
            // Clearing the player makes later posted commands and frame reads do nothing.
            player = null
        }
    }

    override fun killSubProcess() {
        ProcessUtils.killCurrentProcess()
    }
}
