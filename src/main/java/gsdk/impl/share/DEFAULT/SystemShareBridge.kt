/*
 * Bridge registered under the name SystemShareModule. It passes every bridge call, with its method
 * name, map and callback, on to the system share service, and it reports no activity result as
 * handled.
 */
package gsdk.impl.share.DEFAULT

import android.app.Activity
import android.content.Intent

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

class SystemShareBridge : ICommonBridgeInterface() {
    override fun onBridgeCalled(method: String?, map: HashMap<*, *>?, callback: IResultCallback?) {
        // This throws if the system share service is not registered, because of the non-null
        // assertion.
        ModuleManager.getService(ISystemShareService::class.java)!!.onBridgeCalled(method, map, callback)
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Always reports the result as not handled by this bridge.
        return false
    }

    override fun getName(): String {
        return "SystemShareModule"
    }

    companion object
}
