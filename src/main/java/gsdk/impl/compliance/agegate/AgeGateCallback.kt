/*
 * Receives an age-gate judgement: the judged parameters with cooling state, or an error.
 */
package gsdk.impl.compliance.agegate

import com.bytedance.ttgame.base.GSDKError

interface AgeGateCallback {
    fun onJudgeResult(timestamp: Long, windowType: Int, ageLimit: Int, isInCoolingPeriod: Boolean)
    fun onError(error: GSDKError)
}
