/*
 * Builds a native demand player, wraps it in a floating window attached to the given activity, and
 * exposes playback controls through IFloatingPlayer. Window actions (show, close, release, bounds)
 * go to the FloatingPlayerManager, and playback actions go to the player's DemandPlayerBehaviour.
 * Properties are set up in declaration order, so the player core must exist before the behaviour
 * and the window that read it. Subclasses reach the loop flag, behaviour and window through the
 * protected getters.
 */
package gsdk.impl.gamevideoplayer.nativeplayer

import android.app.Activity
import android.graphics.Rect

import com.bytedance.gmvideoplayer.core.impl_native.core.BaseNativePlayer
import com.bytedance.gmvideoplayer.core.impl_native.core.DemandNativePlayer
import com.bytedance.gmvideoplayer.core.impl_native.core.NativePlayerBuilder
import com.bytedance.gmvideoplayer.core.impl_native.floating.BaseFloatingPlayerView
import com.bytedance.gmvideoplayer.core.impl_native.floating.FloatingPlayerManager
import com.bytedance.gmvideoplayer.core.impl_native.renderer.SurfaceViewRenderer
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.ttplayer.TTPlayer
import com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.IFloatingPlayer

abstract class BaseFloatingPlayer(
    activity: Activity,
    x: Int,
    y: Int,
    width: Int,
    height: Int
) : IFloatingPlayer {
    /**
     * Kept alongside the behaviour's own setting so isLoop and subclasses can read it without
     * asking the player.
     */
    private var loop = false
    private val playerCore = buildPlayerCore(activity)
    /**
     * Throws ClassCastException at construction if the built player's behaviour is not a
     * DemandPlayerBehaviour.
     */
    private val behaviour: DemandPlayerBehaviour =
        playerCore.getPlayer().behaviour as DemandPlayerBehaviour
    /**
     * The window is attached to the activity as soon as it is created, so a constructed instance
     * is already on screen state.
     */
    private val floatingWindow: FloatingPlayerManager =
        FloatingPlayerManager(
            activity,
            playerCore as BaseNativePlayer,
            x,
            y,
            width,
            height
        ).also { it.attach(activity) }

    protected fun getLoop() = loop
    protected fun getBehaviour() = behaviour
    protected fun getFloatingWindow() = floatingWindow

    /**
     * The multiprocess flag is read from cached settings once, when the player is built; later
     * changes to the settings do not affect this instance.
     */
    private fun buildPlayerCore(activity: Activity): DemandNativePlayer =
        NativePlayerBuilder(activity)
            .setPlayerClass(TTPlayer::class.java)
            .setRenderer(SurfaceViewRenderer())
            .setUseMultiProcess(PlayerSettings.isMultiprocessEnabled())
            .setActivity(activity)
            .buildDemand()


    override fun showFullscreen() {
        floatingWindow.showView(1)
    }

    override fun showWindow() {
        floatingWindow.showView(0)
    }

    /**
     * The URL is also recorded in a static on BaseFloatingPlayerView, so it is shared by every
     * floating view, not just this one.
     */
    override fun setUrl(url: String) {
        behaviour.setUrl(url)
        BaseFloatingPlayerView.setCurrentUrl(url)
    }

    override fun setLoop(loop: Boolean) {
        this.loop = loop
        behaviour.setLoop(loop)
    }

    override fun play() {
        behaviour.play()
    }

    override fun pause() {
        behaviour.pause()
    }

    /**
     * Releases only the floating window; the behaviour is not touched directly here.
     */
    override fun release() {
        floatingWindow.release()
    }

    override fun isPlaying(): Boolean {
        return behaviour.isPlaying
    }

    override fun isLoop(): Boolean {
        return loop
    }

    override fun setSpeed(speed: Double) {
        behaviour.setSpeed(speed)
    }

    override fun setVolume(volume: Float) {
        behaviour.setVolume(volume)
    }

    override fun getCurrentVolume(): Float {
        return behaviour.currentVolume
    }

    override fun seekSecond(second: Double) {
        behaviour.seekTo(second)
    }

    override fun getDuration(): Double {
        return behaviour.duration
    }

    override fun getTime(): Double {
        return behaviour.time
    }

    override fun getLocationRect(rect: Rect) {
        floatingWindow.fillOnScreenBounds(rect)
    }

    /**
     * The no-argument form closes without animation, passing 0 to dismissAll.
     */
    override fun close() {
        close(false)
    }

    override fun close(withAnimate: Boolean) {
        floatingWindow.dismissAll(if (withAnimate) 1 else 0)
    }
}
