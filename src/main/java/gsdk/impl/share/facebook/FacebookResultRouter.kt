/*
 * Forwards activity results to the Facebook CallbackManager currently held, and drops them when
 * none is set.
 */
package gsdk.impl.share.facebook

import android.content.Intent

class FacebookResultRouter {
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FacebookCallbackHolder.getCallbackManager()?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }
}
