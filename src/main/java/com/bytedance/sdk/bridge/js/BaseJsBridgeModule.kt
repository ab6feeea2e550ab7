/*
 * Deprecated abstract bridge module whose handlers all carry their bridge method name in
 * @BridgeMethod. Five are marked with public privilege, while setTitle leaves privilege at the
 * annotation's default. Subclasses must implement every handler.
 */
package com.bytedance.sdk.bridge.js

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

@Deprecated("")
abstract class BaseJsBridgeModule {
    @BridgeMethod(value = "onPageVisible", privilege = "public")
    abstract fun onPageVisible(@BridgeContext ctx: IBridgeContext)

    @BridgeMethod(value = "onPageInvisible", privilege = "public")
    abstract fun onPageInvisible(@BridgeContext ctx: IBridgeContext)

    @BridgeMethod(value = "setSwipeEnabled", privilege = "public")
    abstract fun setSwipeEnabled()

    @BridgeMethod(value = "setSwipeDisabled", privilege = "public")
    abstract fun setSwipeDisabled()

    @BridgeMethod(value = "close", privilege = "public")
    abstract fun close()

    @BridgeMethod("setTitle")
    abstract fun setTitle(
        @BridgeParam("title") title: String,
        @BridgeParam("__all_params__") totalParams: JSONObject)
}
