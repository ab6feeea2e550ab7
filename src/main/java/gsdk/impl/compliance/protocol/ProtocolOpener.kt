/*
 * Opens the protocol page through a dynamic launcher on the UI thread, turning bundle flags and
 * privacy data into a parameter map. If the launcher reports failure or degrades, it falls back to
 * starting LicenseActivity with the original bundle as extras. The other callbacks only log.
 */
package gsdk.impl.compliance.protocol

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseActivity
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import com.bytedance.ttgame.sdk.module.core.internal.Constants
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig

import org.json.JSONObject

object ProtocolOpener {

    fun openProtocol(activity: Activity?, bundle: Bundle) {
        // A null activity means nothing opens. runOnUiThread runs the block immediately when
        // called on the UI thread and otherwise posts it.
        activity?.runOnUiThread {
            openDynamicProtocol(bundle, activity)
        }
    }

    private fun openDynamicProtocol(bundle: Bundle, activity: Activity) {
        val params = mutableMapOf<String, Any>()
        // Missing keys fall back to 0 or false, so every parameter is always present in the map.
        params["opt_type"] = bundle.getInt("opt_type", 0)
        params["is_need_back"] = bundle.getBoolean("is_need_back", false)
        params["is_need_close_event"] = bundle.getBoolean("is_need_close_event", false)
        params["protocol_from_usercenter"] = bundle.getBoolean("protocol_from_usercenter", false)
        params["open_privacy_page"] = bundle.getBoolean("open_privacy_page", false)
        params["protocol_from_update"] = bundle.getBoolean("protocol_from_update", false)
        params[Constants.SEND_EVENT_AGREEMENT] = bundle.getInt(Constants.SEND_EVENT_AGREEMENT, 0)
        // The cache-clear decision is passed to the dynamic page instead of being acted on here.
        params["clear_webview_cash"] = ProtocolService().checkProtocolVersion()
        params["did_info"] = NBPrivacy.getDidInfo() ?: ""
        // Any skin color other than "red" maps to "purple".
        params["theme"] = if (SkinConfig.color != "red") "purple" else "red"
        // gd_info is always a JSONObject, and it is empty when no info exists or the getter
        // returns null.
        val gdInfo: JSONObject = if (NBPrivacy.hasGdInfo()) {
            NBPrivacy.getGdInfo() ?: JSONObject()
        } else {
            JSONObject()
        }
        params["gd_info"] = gdInfo
        params["isI18n"] = isI18nFlavor()
        params["client_code"] = NBPrivacy.getClientCode()
        ProtocolDynamicLauncher.open(
            activity,
            params,
            object : IDynamicListener {
                override fun onWindowCreated(name: String) {
                    ProtocolLog.debug("OpenProtocolManager", "onWindowCreated")
                }

                override fun onPageCreated() {
                    ProtocolLog.debug("OpenProtocolManager", "onPageCreated")
                }

                // Failure and degrade both relaunch the same bundle in LicenseActivity, so the
                // caller's flags reach the fallback screen unchanged.
                override fun onFailed(msg: String?) {
                    ProtocolLog.debug("OpenProtocolManager", "onFailed:$msg")
                    val intent = Intent(activity, LicenseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

                override fun onDegrade(data: java.util.HashMap<String, Any?>?) {
                    val intent = Intent(activity, LicenseActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                }

                override fun onError(error: GSDKError) {
                    ProtocolLog.debug("OpenProtocolManager", "onError")
                }

                override fun onMessage(data: UnityMessage) {
                    ProtocolLog.debug("OpenProtocolManager", "onMessage")
                }

            }
        )
    }
}
