/*
 * Forwards age gate boolean results from the compliance-module callback type to the account API
 * callback, which must be non-null when onResult runs.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback

class AgeGateCallbackAdapter(private val callback: com.bytedance.ttgame.rocketapi.account.IAgeGateCallback?) :
    IAgeGateCallback {

    override fun onResult(result: Boolean) {
        callback!!.onResult(result)
    }

}
