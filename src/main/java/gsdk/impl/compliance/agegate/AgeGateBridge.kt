/*
 * Receives calls from the dynamic module that AgeGateLauncher opens and turns them into the age
 * gate result. The launcher first stores the activity, callback and window type in the companion
 * through open. A later ageGateHandleResult call reads them, reports the result or falls back, and
 * then clears them, so each open pairs with one result.
 */
package gsdk.impl.compliance.agegate

import android.app.Activity
import android.content.Intent
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import java.lang.ref.WeakReference

internal class AgeGateBridge : ICommonBridgeInterface() {

    override fun onBridgeCalled(
        action: String?,
        reqparams: HashMap<*, *>?,
        callback: IResultCallback?
    ) {
        // Only a code equal to the Double 0.0 counts as success. A missing map, a missing code or
        // any other value, including an Int 0, goes to the fallback.
        if ("ageGateHandleResult" == action) {
            if (reqparams != null && reqparams["code"] == 0.0) {
                @Suppress("UNCHECKED_CAST")
                reqparams as Map<String, Any>
                // The cast needs result to be a Boolean; a missing or differently typed value
                // throws here, before the state is cleared.
                val result = reqparams["result"] as Boolean
                AgeGateNoUIManager.modifyAgeGate(result, true, windowType?.value.toString())
                // The Companion qualifier is needed because the callback parameter shadows the
                // stored callback.
                Companion.callback?.onResult(reqparams["result"] as Boolean)
            } else {
                AgeGateFallbackHelper
                    .handleFallback(activityRef?.get(), Companion.callback)
            }
            clearState()
        } else if ("ageGateRetried" == action) {
            AgeGateNoUIManager.setHaveReenterChance(false)
        }
        // Every action, known or not, is acknowledged with an empty map.
        callback?.onSuccess(hashMapOf<String, Any>())
    }

    override fun getName(): String {
        return "dynamic_gsdk_compliance"
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        return false
    }

    companion object {
        private var activityRef: WeakReference<Activity?>? = null
        private var callback: IAgeGateCallback? = null
        private var windowType: AgeGateWindowType? = null

        // 设置静态变量
        internal fun open(
            activity: Activity?,
            callback: IAgeGateCallback?,
            windowType: AgeGateWindowType
        ) {
            this.activityRef = WeakReference<Activity?>(activity)
            this.callback = callback
            this.windowType = windowType
        }

        private fun clearState() {
            activityRef = null
            callback = null
            windowType = null
        }
    }
}
