/*
 * Exposes a bridge that lets the protocol dynamic page close the protocol panel through
 * ProtocolManage. The given customData is accepted but never read, and no result is ever sent back
 * to the caller.
 */
package gsdk.impl.compliance.protocol

import android.app.Activity
import android.content.Intent
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback

/**
 * ProtocolBridge - RN bridge interface
 *
 * Handles cross-language communication between React Native and Native:
 * - closePanel: Close the protocol panel
 * - closePanelAndClearAllDialog: Close all dialogs
 */
class ProtocolBridge(@Suppress("UNUSED_PARAMETER") customData: Map<String, Any>) : ICommonBridgeInterface() {

    /**
     * This string equals the module name the launcher passes to openModuleByName, so the bridge
     * and the opened module share one name.
     */
    override fun getName(): String = "dynamic_gsdk_compliance_protocol"

    override fun onBridgeCalled(
        methodName: String?,
        args: HashMap<*, *>?,
        callback: IResultCallback?
    ) {
        // A null or unknown method name matches no branch and is ignored, and no branch ever
        // invokes the callback.
        when (methodName) {
            "closePanel" -> {
                ProtocolManage.closePanel()
            }
            "closePanelAndClearAllDialog" -> {
                ProtocolManage.closePanelAndClearAllDialog()
            }
        }
    }

    /**
     * Returns false for every request, so this bridge never claims an activity result.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean = false

    companion object
}
