/*
 * Service contract for the Adjust module. Task looks it up through ModuleManager by this interface
 * and casts the result to AdjustService before calling init.
 */
package com.bytedance.ttgame.module.adjust.api

import android.content.Context
import android.net.Uri
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import org.json.JSONObject

interface IAdjustService : IModuleApi {

    fun setPushToken(token: String, context: Context)

    fun appWillOpenUrl(uri: Uri, context: Context)

    fun onEventWithAdjust(event: String, token: String, params: JSONObject)

    fun getAdid(): String
}
