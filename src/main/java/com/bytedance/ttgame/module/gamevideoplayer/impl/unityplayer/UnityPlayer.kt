package com.bytedance.ttgame.module.gamevideoplayer.impl.unityplayer

import com.bytedance.gmvideoplayer.core.impl.DemandPlayerWrapper
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayer
import gsdk.impl.gamevideoplayer.nativeplayer.UnityBridge
import org.json.JSONObject

/**
 * An IUnityPlayer over the player core's DemandPlayerWrapper; its state changes go to the game
 * object through UnitySendMessage.
 */
class UnityPlayer(private val gameObject: String, private val wrapper: DemandPlayerWrapper) : IUnityPlayer {

    /**
     * Held in a field so release removes the same listener init added.
     */
    private val stateListener = object : PlayerStateListener {
        override fun onPlayerStateChanged(state: Int, subState: Int, msg: String?) {
            // A null message is sent as "", so the "message" key is always there; JSONObject drops
            // a key put with null.
            send(
                "OnPlayerStateChanged",
                JSONObject().put("state", state).put("code", subState).put("message", msg ?: "").toString()
            )
        }

        override fun onLoadStateChanged(loadState: Int) {
            send("OnLoadStateChanged", loadState.toString())
        }
    }

    init {
        wrapper.addPlayerStateListener(stateListener)
    }

    /**
     * Volatile, as the ready callback and getTexture may run on different threads.
     */
    @Volatile
    private var ready = false

    fun onReady() {
        ready = true
        // The texture handle goes to the game as decimal text.
        send("OnPlayerReady", wrapper.texture.toString())
    }

    private fun send(method: String, text: String) {
        // Send failures are swallowed, so a player callback never throws back into the player
        // core.
        try {
            UnityBridge.sendMessage(gameObject, method, text)
        } catch (e: Exception) {
            // Without the engine there is no one to tell.
        }
    }

    // The renderer has no texture before init finishes.
    override fun getTexture(): Long = if (ready) wrapper.texture else 0L

    override fun drawFrame() = wrapper.drawFrame()

    override fun setUrl(url: String?) = wrapper.setUrl(url)

    override fun setLoop(loop: Boolean) = wrapper.setLoop(loop)

    override fun play() = wrapper.play()

    override fun pause() = wrapper.pause()

    override fun stop() = wrapper.stop()

    override fun isPlaying(): Boolean = wrapper.isPlaying

    override fun seek(seconds: Double) = wrapper.seekTo(seconds)

    override fun getDuration(): Double = wrapper.duration

    override fun getTime(): Double = wrapper.time

    override fun setVolume(volume: Float) = wrapper.setVolume(volume)

    override fun release() {
        // Removed before release, so state changes raised while releasing are not sent.
        wrapper.removePlayerStateListener(stateListener)
        wrapper.release()
    }
}
