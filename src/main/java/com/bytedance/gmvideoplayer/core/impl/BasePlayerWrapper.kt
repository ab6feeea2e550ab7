/*
 * Pairs a Player with a SurfaceRenderer and ties playback to the hosting Activity's lifecycle.
 * init starts the monitor reporter and the renderer. Only when the renderer calls back does the
 * player get the renderer's surface, and then the caller's callback runs. bindActivityLifecycle
 * adds a view-less LifecycleFragment under a fixed tag. That fragment pauses playback on onPause
 * and resumes it on onResume only if it was the one that paused it. release removes that fragment,
 * forgets the activity, then releases the player and the renderer.
 */
package com.bytedance.gmvideoplayer.core.impl

import android.app.Activity
import android.content.Context
import com.bytedance.gmvideoplayer.core.common.LifecycleFragment
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.core.common.monitor.SdkMonitorReporter
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.render.base.SurfaceRenderer

abstract class BasePlayerWrapper(
    override val player: Player,
    private val renderer: SurfaceRenderer<*>
) : PlayerWrapper {

    /**
     * Set only when onPause actually stopped a playing player, so onResume never starts a video
     * the user had paused. For example, if the player is playing at onPause, this becomes true and
     * the player pauses; onResume then clears it and plays. If the player is already paused at
     * onPause, this stays false and onResume does nothing.
     */
    private var pausedByLifecycle = false
    /**
     * Activity the lifecycle fragment was added to; release looks the fragment up through it.
     */
    private var activity: Activity? = null

    init {
        VideoLog.debug(LOG_TAG, "Player: ${player.javaClass}")
        VideoLog.debug(LOG_TAG, "Renderer: ${renderer.javaClass}")
    }

    override fun init(
        context: Context,
        width: Int,
        height: Int,
        receiveSurfaceEnabled: Boolean,
        sharedTextureEnabled: Boolean,
        supportReusableSharedTextureHolder: Boolean,
        callback: () -> Unit
    ) {
        SdkMonitorReporter.init(context)
        // The surface is given to the player inside the renderer's callback, after the renderer
        // has finished its own setup. The caller's callback runs after that, so it can rely on the
        // player already having a surface.
        renderer.init(
            context,
            width,
            height,
            receiveSurfaceEnabled,
            sharedTextureEnabled,
            supportReusableSharedTextureHolder,
            callback = {
                player.setSurface(renderer.getSurface())
                callback.invoke()
            }
        )
    }

    /**
     * The renderer's texture comes back untyped; it is cast to Number and widened to Long, so a
     * non-numeric value throws ClassCastException.
     */
    override val texture: Long
        get() = (renderer.getTexture() as Number).toLong()

    override fun drawFrame() {
        renderer.drawFrame()
    }

    override fun release() {
        activity?.let { act ->
            act.fragmentManager.findFragmentByTag(LOG_TAG)?.let {
                // A fragment under the same tag that is not a LifecycleFragment is left in place.
                if (it is LifecycleFragment) {
                    // Commit even if the activity state was already saved
                    try {
                        act.fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                        // Marking it removed lets a later bindActivityLifecycle on the same
                        // activity add a fresh fragment instead of returning early.
                        it.markRemoved()
                    } catch (e: Exception) {
                        VideoLog.warn(
                            LOG_TAG,
                            "Failed to commitAllowingStateLoss when release",
                        )
                    }
                }
            }
        }
        // Cleared whether or not a fragment was found, so a second release skips the fragment
        // step.
        activity = null
        player.release()
        renderer.release()
    }

    fun bindActivityLifecycle(activity: Activity) {
        this.activity = activity
        // The activity is stored before this check. An existing LifecycleFragment that is not
        // marked removed makes the method return, so no second fragment is added.
        activity.fragmentManager.findFragmentByTag(LOG_TAG).let {
            if (it != null && it is LifecycleFragment && !it.isRemoved()) return
        }
        val fragment = LifecycleFragment().apply {
            setListener(
                onPause = {
                    if (player.behaviour.isPlaying) {
                        pausedByLifecycle = true
                        player.behaviour.pause()
                    }
                },
                onResume = {
                    if (pausedByLifecycle) {
                        pausedByLifecycle = false
                        player.behaviour.play()
                    }
                }
            )
        }
        // Commit even if the activity state was already saved
        try {
            activity.fragmentManager.beginTransaction()
                .add(fragment, LOG_TAG)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            // On failure no fragment is attached, so playback is not paused or resumed with the
            // activity.
            VideoLog.errorWithThrowable(
                LOG_TAG,
                "Failed to commitAllowingStateLoss when bindActivityLifecycle",
                e
            )
        }
    }

    companion object {
        private const val LOG_TAG = "BasePlayerWrapper"
    }
}
