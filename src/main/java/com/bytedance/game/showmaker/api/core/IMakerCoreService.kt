/*
 * Declares the core SDK contract that MakerServiceManager forwards most of its static calls to.
 * init takes a config and an optional result callback. The other members set debug and sandbox
 * flags, the access token and the region, report monitoring events, mark game start and stop, and
 * read or observe the remote switch state.
 */
package com.bytedance.game.showmaker.api.core

import com.bytedance.game.showmaker.api.core.model.IIndieCallback
import com.bytedance.game.showmaker.api.core.model.MakerAuthType
import com.bytedance.game.showmaker.api.core.model.MakerConfig
import com.bytedance.game.showmaker.api.core.model.MakerTokenInvalidCallback
import org.json.JSONObject

interface IMakerCoreService {

    fun init(config: MakerConfig, callback: IIndieCallback<String>?)

    fun initByGSDK(
        config: MakerConfig,
        authType: MakerAuthType, needRequestSettings: Boolean
    )

    fun setDebug(debug: Boolean)

    fun setSandbox(isSandBox: Boolean)

    fun updateAccessToken(accessToken: String?)

    fun updateRegion(region: Int)

    fun setTokenInvalidCallback(callback: MakerTokenInvalidCallback?)

    fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    )

    fun onGameStart()

    fun onGameStop()

    fun getHighlightRemoteSwitch(): Boolean?

    fun setHighlightRemoteSwitch(isOpen: Boolean)

    /**
     * The listener receives three nullable values and must handle any of them being null.
     */
    fun setSwitchStatusCallback(callback: ((highLightStatus: Boolean?, replayStatus: Boolean?, recordInfo: String?) -> Unit)?)
}
