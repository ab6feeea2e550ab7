/*
 * Exposes PlayerWrapperView to React Native as the RNTGameLivePlayer component. Each created view
 * is stored in GameLivePlayerModule.player, so that module's imperative methods act on the most
 * recently created view. Player events go to JS as onPlayerEvent, carrying the event name and the
 * params as JSON text. The type prop builds and attaches the underlying player through
 * GameLiveDepend, and the source prop either loads a URL or resumes playback.
 */
package com.bytedance.ttgame.module.rn.views.gamelive

import com.bytedance.ttgame.module.gamelivesdk.api.IGameLivePlayer
import com.bytedance.ttgame.module.gamelivesdk.api.PlayerWrapperView
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter

import org.json.JSONObject

internal class GameLivePlayerManager : SimpleViewManager<PlayerWrapperView>() {

    companion object {
        private const val REACT_CLASS = "RNTGameLivePlayer"
        private const val NATIVE_EVENT_NAME = "onPlayerEvent"

        /**
         * This has the same text as the native name; the bubbling registration below maps the
         * native event name to this JS prop name.
         */
        private const val JS_EVENT_NAME = "onPlayerEvent"
    }

    override fun createViewInstance(context: ThemedReactContext): PlayerWrapperView {
        val view = PlayerWrapperView(context)
        // This overwrites whatever view the module held before, so with several players mounted
        // the module's methods reach only the last one created.
        GameLivePlayerModule.player = view
        view.addEventListener(object : IGameLivePlayer.EventListener {
            override fun onEvent(name: String, params: JSONObject?) {
                val data = Arguments.createMap().apply {
                    putString("name", name)
                    // Params arrive in JS as a JSON string, or null when the event carried none,
                    // so the JS side must parse them itself.
                    putString("params", params?.toString())
                }
                // The event is addressed by the view's React tag, so only this component's
                // onPlayerEvent handler receives it.
                context.getJSModule(RCTEventEmitter::class.java).receiveEvent(
                    view.id,
                    NATIVE_EVENT_NAME,
                    data
                )
            }
        })
        return view
    }

    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            NATIVE_EVENT_NAME to mapOf(
                "phasedRegistrationNames" to mapOf(
                    "bubbled" to JS_EVENT_NAME
                )
            )
        )
    }

    @ReactProp(name = "source")
    fun setUrl(view: PlayerWrapperView, url: String?) {
        // A null or empty source resumes the current stream instead of loading a new one.
        if (url.isNullOrEmpty()) {
            view.play()
        } else {
            view.loadUrl(url)
        }
    }

    @ReactProp(name = "type")
    fun setType(view: PlayerWrapperView, type: Int) {
        // currentActivity can be null when no activity is attached, and the player is then created
        // with a null activity.
        val activity = if (view.context is ThemedReactContext) {
            (view.context as ThemedReactContext).currentActivity
        } else {
            null
        }
        // Every change of type builds and attaches a fresh player, and this throws if the
        // gamelivesdk service is not registered.
        val player = GameLiveDepend.createRNTPlayerByType(view.context, activity, type)
        view.setPlayer(player)
    }

    override fun getName() = REACT_CLASS
}
