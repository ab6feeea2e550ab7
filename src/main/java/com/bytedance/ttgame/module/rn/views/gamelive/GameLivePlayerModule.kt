/*
 * Gives JS imperative control over the live player held in the shared player slot, which
 * GameLivePlayerManager fills when it creates a view. Each bridge method posts its work to the
 * main looper rather than acting on the calling thread. When the slot is empty the player call is
 * silently skipped, but any callback still fires. destroy clears the slot, so later calls are
 * no-ops until a new view is created.
 */
package com.bytedance.ttgame.module.rn.views.gamelive

import android.os.Handler
import android.os.Looper

import com.bytedance.ttgame.module.gamelivesdk.api.IGameLivePlayer
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

object GameLivePlayerModule : ReactContextBaseJavaModule() {

    /**
     * React methods are invoked off the UI thread, and posting through this handler moves every
     * player operation onto the main thread in the order the posts are made.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    var player: IGameLivePlayer? = null

    @ReactMethod
    fun loadUrl(url: String) {
        mainHandler.post { player?.loadUrl(url) }
    }

    @ReactMethod
    fun play() {
        mainHandler.post { player?.play() }
    }

    @ReactMethod
    fun pause() {
        mainHandler.post { player?.pause() }
    }

    @ReactMethod
    fun mute() {
        mainHandler.post { player?.mute() }
    }

    @ReactMethod
    fun unMute() {
        mainHandler.post { player?.unMute() }
    }

    @ReactMethod
    fun changePageType(to: Int, callback: Callback?) {
        mainHandler.post {
            player?.changePageType(to)
            callback?.invoke()
        }
    }

    @ReactMethod
    fun stash(callback: Callback?) {
        mainHandler.post {
            player?.stash()
            callback?.invoke()
        }
    }

    @ReactMethod
    fun destroy(callback: Callback?) {
        mainHandler.post {
            player?.destroy()
            callback?.invoke()
            // The slot is cleared after the callback runs, so the destroyed player cannot be
            // reached again through this module.
            player = null
        }
    }

    @ReactMethod
    fun invokeJSMethod(name: String, args: ReadableArray?) {
        mainHandler.post {
            // A null array calls the form with no extra arguments. Otherwise each element is read
            // as a string and null entries become empty strings, so ["a", null] is passed as "a",
            // "".
            if (args == null) {
                player?.invokeJSMethod(name)
            } else {
                player?.let {
                    val array = mutableListOf<String>()
                    for (index in 0 until args.size()) {
                        array.add(args.getString(index) ?: "")
                    }
                    it.invokeJSMethod(name, *array.toTypedArray())
                }
            }
        }
    }

    override fun getName() = "GameLivePlayerModule"
}
