/*
 * Joins a Player to a RenderSurface and adds optional activity-lifecycle handling. attach sets up
 * monitoring, attaches the renderer and registers a surface callback, which passes each changed
 * surface to the player and clears it on destroy. bindActivityLifecycle adds a tagged
 * LifecycleFragment whose two listeners pause playback and later resume it, sharing the
 * resumeOnStart flag. release undoes these steps: it removes the fragment, forgets the activity,
 * releases the player and detaches the renderer.
 */
package com.bytedance.gmvideoplayer.core.impl_native.core

import android.app.Activity
import android.content.Context
import android.view.SurfaceHolder
import android.view.View
import com.bytedance.gmvideoplayer.core.common.LifecycleFragment
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.core.common.monitor.SdkMonitorReporter
import com.bytedance.gmvideoplayer.core.impl_native.renderer.RenderSurface
import com.bytedance.gmvideoplayer.player.base.api.Player

abstract class BaseNativePlayer(
    private val player: Player,
    private val renderer: RenderSurface
) : NativePlayer {

    init {
        VideoLog.debug(TAG, "Player: ${player.javaClass}")
        VideoLog.debug(TAG, "Renderer: ${renderer.javaClass}")
    }

    override fun getPlayer(): Player = player

    /**
     * The !! throws NullPointerException if the renderer has no view yet, so this is only valid
     * once the renderer can supply one.
     */
    override fun getView(): View = this.renderer.getView()!!

    override fun attach(context: Context) {
        SdkMonitorReporter.init(context)
        renderer.attach(context)
        // The player receives no surface until this callback sees surfaceChanged.
        renderer.addCallback(surfaceCallback)
    }

    override fun release() {
        // Only an activity bound through bindActivityLifecycle has a fragment to remove. The
        // fragment is found again by TAG, not held as a field.
        activity?.let { activityNonNull ->
            val findFragmentByTag = activityNonNull.fragmentManager.findFragmentByTag(TAG)
            (findFragmentByTag as? LifecycleFragment)?.let { lifecycleFragment ->
                try {
                    activityNonNull.fragmentManager.beginTransaction()
                        .remove(lifecycleFragment)
                        .commitAllowingStateLoss()
                    // Marking it removed lets a later bindActivityLifecycle add a fresh fragment,
                    // because findFragmentByTag can still return this one before the removal is
                    // carried out.
                    lifecycleFragment.markRemoved()
                } catch (e: Exception) {
                    // A failed removal is only logged, so release still goes on to free the player
                    // and renderer.
                    VideoLog.warn(TAG, "Failed to commitAllowingStateLoss when release")
                }
            }
        }
        activity = null
        player.release()
        renderer.detach()
    }

    // Set when playback was paused by the activity lifecycle and should resume afterwards
    private var resumeOnStart = false
    /**
     * Kept only so release can find the fragment manager to remove the lifecycle fragment from.
     */
    private var activity : Activity? = null

    /**
     * Pauses and resumes the player together with the given activity's lifecycle.
     */
    fun bindActivityLifecycle(activity: Activity) {
        this.activity = activity
        // If a live fragment is already tagged, no second one is added. The activity reference is
        // still updated above.
        val findFragmentByTag = activity.fragmentManager.findFragmentByTag(TAG)
        val lifecycleFragment = findFragmentByTag as? LifecycleFragment
        if (lifecycleFragment != null && !lifecycleFragment.isRemoved())
            return
        val bindLifecycleFragment = LifecycleFragment()
        bindLifecycleFragment.setListener(
            {
                // The flag is set only when playback was actually running, so a video the user
                // paused stays paused when the second listener fires.
                if (player.behaviour.isPlaying) {
                    resumeOnStart = true
                    player.behaviour.pause()
                }
            },
            {
                if (resumeOnStart) {
                    // The flag is cleared before play so a repeated resume does not restart
                    // playback twice.
                    resumeOnStart = false
                    player.behaviour.play()
                }
            }
        )
        try {
            activity.fragmentManager.beginTransaction()
                .add(bindLifecycleFragment, TAG)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            // On failure no fragment is attached, so playback is not tied to the lifecycle, but
            // the activity is still recorded for release.
            VideoLog.errorWithThrowable(
                TAG,
                "Failed to commitAllowingStateLoss when bindActivityLifecycle",
                e
            )
        }
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // Called again on every size or format change, so the player always holds the latest
            // surface.
            player.setSurface(holder.surface)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Clears the player's surface so it stops rendering into a destroyed one.
            player.setSurface(null)
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            // The surface is handed to the player once its size is known
        }
    }

    companion object {
        private const val TAG = "BaseNativePlayer"
    }
}
