/*
 * Exposes the heartbeat module to a dispatcher that calls services by method name with a loosely
 * typed parameter map. `init` passes the SDK options on to `TapHeartbeatSdk`, and `execute` maps
 * each method-name string to one `TapHeartbeatSdk` call. Parameters are read with safe casts, so a
 * missing or wrongly typed value becomes null or skips the call rather than throwing. Most
 * branches answer with a fixed acknowledgement string, `isStart` answers with text, and unknown
 * names give null.
 */
package com.taptap.sdk.heartbeat.internal.service

import android.content.Context
import com.taptap.sdk.heartbeat.internal.TapHeartbeatSdk
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService
import org.json.JSONException

internal class TapHeartbeatService : ITapAutoService {
    companion object {
        private const val TAG = "TapHeartbeatService"

        private const val METHOD_ENABLE = "enable"
        private const val METHOD_LOGIN = "login"
        private const val METHOD_LOGOUT = "logout"
        private const val METHOD_IS_START = "isStart"
        private const val METHOD_SET_GAME_USER_ID = "setGameUserId"
        private const val METHOD_SET_EXTRA_PARAMS = "setExtraParams"
        private const val METHOD_SET_OAID = "setOaid"
        /**
         * Returned by every branch except `isStart` and unknown names, so callers get the same
         * non-null answer whether or not the call changed anything.
         */
        private const val DEFAULT_EXECUTE_RETURN = "TapHeartbeatService executed"

    }

    override val moduleName: String = "TapTapHeartbeat"

    @Throws(JSONException::class)
    override fun init(
        context: Context,
        baseOptions: TapTapSdkBaseOptions,
        options: ITapTapOptionsInternal?
    ): Boolean {
        super.init(context, baseOptions, options)
        TapHeartbeatSdk.initializeIfNotInitialized(context, baseOptions, options)
        // Always reports success once `initializeIfNotInitialized` returns; only an exception
        // signals failure.
        return true
    }

    override fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? {
        return null
    }

    override fun execute(context: Context, methodName: String, parameters: Map<String, Any>): Any? {
        super.execute(context, methodName, parameters)
        return when (methodName) {
            METHOD_ENABLE -> {
                // A missing or non-Boolean "enable" leaves the state unchanged, but the branch
                // still returns the acknowledgement.
                val enable = parameters["enable"] as? Boolean
                enable?.let {
                    TapHeartbeatSdk.enable(enable)
                }
                DEFAULT_EXECUTE_RETURN
            }

            METHOD_LOGIN -> {
                // Unlike `enable`, this branch calls `login` even when "openId" is missing or not
                // a String, passing null.
                TapHeartbeatSdk.login(parameters["openId"] as? String)
                DEFAULT_EXECUTE_RETURN
            }

            METHOD_LOGOUT -> {
                TapHeartbeatSdk.logout()
                DEFAULT_EXECUTE_RETURN
            }

            METHOD_SET_GAME_USER_ID -> {
                TapHeartbeatSdk.setGameUserId(parameters["gameUserId"] as? String)
                DEFAULT_EXECUTE_RETURN
            }

            METHOD_SET_EXTRA_PARAMS -> {
                (parameters["extraParams"] as? String)?.let {
                    TapHeartbeatSdk.setExtraParams(it)
                }
                DEFAULT_EXECUTE_RETURN
            }

            METHOD_IS_START -> {
                // The result is turned into text with `toString`, so the caller gets a string
                // rather than the raw value.
                TapHeartbeatSdk.isStart().toString()
            }

            METHOD_SET_OAID -> {
                TapHeartbeatSdk.setOAID(parameters["oaid"] as? String)
                DEFAULT_EXECUTE_RETURN
            }

            else -> {
                // Null marks an unknown method name and can be told apart from the acknowledgement
                // string.
                null
            }
        }
    }
}
