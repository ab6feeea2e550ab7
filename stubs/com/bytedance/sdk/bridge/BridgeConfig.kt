/*
 * Stand-in for the JS bridge library's settings (com.bytedance.sdk.bridge.BridgeConfig), outside
 * code: debug mode, and whether a called name's namespace ("app.share") is ignored.
 */
package com.bytedance.sdk.bridge

class BridgeConfig private constructor(
    private val debug: Boolean,
    private val ignoreNameSpace: Boolean
) {
    fun isDebug(): Boolean = debug

    fun isIgnoreNameSpace(): Boolean = ignoreNameSpace

    class Builder {
        private var debug = false
        private var ignoreNameSpace = false

        fun isDebug(debug: Boolean): Builder = apply { this.debug = debug }

        fun setIgnoreNameSpace(ignore: Boolean): Builder = apply { this.ignoreNameSpace = ignore }

        fun build(): BridgeConfig = BridgeConfig(debug, ignoreNameSpace)
    }
}
