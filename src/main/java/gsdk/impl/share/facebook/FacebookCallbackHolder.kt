/*
 * Process-wide holder for one Facebook CallbackManager that the result router reads. Setting a
 * manager replaces the previous one, and clearing it turns later dispatches into no-ops.
 */
package gsdk.impl.share.facebook

import com.facebook.CallbackManager

object FacebookCallbackHolder {

    private var callbackManager: CallbackManager? = null

    fun setCallbackManager(callbackManager: CallbackManager?) {
        this.callbackManager = callbackManager
    }

    fun getCallbackManager(): CallbackManager? {
        return callbackManager
    }

    fun clearCallbackManager() {
        callbackManager = null
    }
}
