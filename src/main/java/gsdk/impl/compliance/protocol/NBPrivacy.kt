package gsdk.impl.compliance.protocol

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import org.json.JSONObject

/**
 * What the protocol pages show of the device and the policy, and what they do when the user agrees
 * or closes them.
 */
object NBPrivacy {

    /**
     * These getters hand back the helper's answers as they are, nulls included.
     */
    fun getDidInfo(): String? = ProtocolHelper.getDeviceSdkInfo()

    fun hasGdInfo(): Boolean = ProtocolHelper.isDeviceCommonInfoShown()

    fun getGdInfo(): JSONObject? = ProtocolHelper.getDeviceGsdkInfo()

    fun getClientCode(): String = ProtocolHelper.getPolicyClientCode()

    /**
     * The user agreed to every protocol shown: no update waits any more, and the panel's caller
     * hears it closed.
     */
    fun agreeAll() {
        // Without a protocol service no agreement is recorded, but the dialog flag is still reset
        // below.
        ModuleManager.getService(IProtocolService::class.java)?.setUserHasAgreedProtocolsUpdate()
        ProtocolHelper.resetDialogFlag()
    }

    /**
     * Closes the panel and every dialog over it; the close event tells the caller.
     */
    fun handleClose() {
        ProtocolHelper.clearAllDialogs()
    }
}
