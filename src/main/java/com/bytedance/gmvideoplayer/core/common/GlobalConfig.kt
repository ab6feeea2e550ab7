/*
 * Process-wide holder for the debug flag and the common params provider; VideoLog and the monitor
 * reporter both read their values from here.
 */
package com.bytedance.gmvideoplayer.core.common

object GlobalConfig {
    private var debugEnabled: Boolean = false

    fun isDebugEnabled() = debugEnabled

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    private var commonParams: CommonParamsProvider? = null

    fun setCommonParams(params: CommonParamsProvider?) {
        commonParams = params
    }

    fun getCommonParams(): CommonParamsProvider? {
        return commonParams
    }
}
