package com.taptap.sdk.core

import android.content.Context
import com.taptap.sdk.core.internal.TapTapSdkInner

/**
 * The game's entry to the TapTap SDK: init starts the SDK's modules.
 */
object TapTapSdk {

    @JvmStatic
    fun init(context: Context, sdkOptions: TapTapSdkOptions) {
        // Repeat calls are ignored; only the first options take effect.
        TapTapSdkInner.init(context, sdkOptions)
    }
}
