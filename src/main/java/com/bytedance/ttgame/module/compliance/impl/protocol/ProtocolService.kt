package com.bytedance.ttgame.module.compliance.impl.protocol

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.react.framework.utils.VersionCompareUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.module.compliance.api.protocol.LicenseUpdateType
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.compliance.impl.protocol.ui.LicenseUpdateActivity
import com.bytedance.ttgame.module.compliance.impl.protocol.utils.ConsentService
import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService
import gsdk.impl.compliance.protocol.ProtocolLog
import gsdk.impl.compliance.protocol.ProtocolOpener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The protocol panels open as the dynamic page or LicenseActivity; their closing and the update
 * guide's answer come back as ProtocolManageEvent on the default EventBus.
 */
class ProtocolService : IProtocolService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * With no callback the panel sends no close event, and any earlier close listener is dropped.
     */
    override fun openProtocolPanel(activity: Activity?) {
        openProtocolPanel(activity, null)
    }

    override fun openProtocolPanel(activity: Activity?, callback: IProtocolPanelCallback?) {
        openPanel(activity, false, callback)
    }

    override fun openPrivacyPanel(activity: Activity?, callback: IProtocolPanelCallback?) {
        openPanel(activity, true, callback)
    }

    /**
     * The panel shows what the activity's intent names ("protocol_info", "opt_type",
     * "is_need_back"); without documents in "protocol_info" it shows the user agreement and
     * privacy policy.
     */
    private fun openPanel(activity: Activity?, privacyPage: Boolean, callback: IProtocolPanelCallback?) {
        // The call is logged and ignored: a given callback is never told, and the previous close
        // listener stays registered.
        if (activity == null) {
            ProtocolLog.error("ProtocolService", "openPanel: activity is null")
            return
        }
        // The extras are copied, so the keys put below never change the activity's own intent.
        val extras = activity.intent?.extras ?: Bundle()
        val bundle = Bundle(extras)
        // A missing key, a value that isn't a list and an empty list all count as no documents.
        if ((bundle.getSerializable("protocol_info") as? List<*>).isNullOrEmpty()) {
            bundle.putSerializable("protocol_info", defaultProtocols(activity))
        }
        bundle.putBoolean("open_privacy_page", privacyPage)
        // The close event is requested only when a callback listens for it.
        bundle.putBoolean("is_need_close_event", callback != null)
        // A panel the game asks for closes by its close button, which tells the caller; the
        // SDK's login and user center pages say where theirs come from ("protocol_from").
        if (callback != null && !bundle.containsKey("protocol_from")) {
            bundle.putBoolean("protocol_from_game", true)
        }
        // One panel shows at a time: a listener whose panel ended without a close event (declined)
        // goes when the next panel opens.
        closeListener?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        // The companion keeps a single listener shared by every ProtocolService instance; without
        // a callback none is kept.
        closeListener = callback?.let { PanelCloseListener(it) }?.also { EventBus.getDefault().register(it) }
        ProtocolOpener.openProtocol(activity, bundle)
    }

    private fun defaultProtocols(activity: Activity): ArrayList<ProtocolInfo> {
        val cloud = ModuleManager.getService(ICloudService::class.java)
        val agreement = ProtocolInfo()
        agreement.protocolTitle = activity.getString(R.string.gsdk_account_user_agree)
        // Null when the cloud service is missing.
        agreement.protocolUrl = cloud?.userProtocolUrl()
        val privacy = ProtocolInfo()
        privacy.protocolTitle = activity.getString(R.string.gsdk_account_privacy_policy)
        privacy.protocolUrl = cloud?.privatePolicyUrl()
        return arrayListOf(agreement, privacy)
    }

    /**
     * True while an update of the terms waits for the user, so pages showing them reload.
     */
    override fun checkProtocolVersion(): Boolean = checkProtocolUpdateType() != LicenseUpdateType.NO_UPDATE

    override fun checkProtocolUpdateType(): LicenseUpdateType {
        val cloud = ModuleManager.getService(ICloudService::class.java)
        // fetchValue is read as String here, so a value of another type at these keys throws
        // ClassCastException.
        return updateType(cloud?.fetchValue("protocol_url_version"), cloud?.fetchValue("policy_url_version"))
    }

    /**
     * Which terms the cloud configuration has in a newer version than the player agreed to (none
     * before any agreement); kept as "updateType", which the update page shows.
     */
    private fun updateType(protocolVersion: String?, policyVersion: String?): LicenseUpdateType {
        val protocol = VersionCompareUtils.compareVersion(protocolVersion,
            SpUtil.getSharedPreferences(AGREED_PROTOCOL_VERSION, appContext(), "")) > 0
        val policy = VersionCompareUtils.compareVersion(policyVersion,
            SpUtil.getSharedPreferences(AGREED_POLICY_VERSION, appContext(), "")) > 0
        val type = when {
            protocol && policy -> LicenseUpdateType.UPDATE_PROTOCOL_AND_PRIVACY
            protocol -> LicenseUpdateType.UPDATE_PROTOCOL
            policy -> LicenseUpdateType.UPDATE_PRIVACY
            else -> LicenseUpdateType.NO_UPDATE
        }
        // Written on every check, so even checkProtocolVersion overwrites the stored type.
        SpUtil.setSharedPreferences("updateType", type.ordinal, appContext())
        return type
    }

    /**
     * The player agreed to the terms of the cloud configuration as it is now.
     */
    override fun setUserHasAgreedProtocolsUpdate() {
        val cloud = ModuleManager.getService(ICloudService::class.java)
        // A missing service or version stores "".
        SpUtil.setSharedPreferences(AGREED_PROTOCOL_VERSION, cloud?.fetchValue<String>("protocol_url_version") ?: "", appContext())
        SpUtil.setSharedPreferences(AGREED_POLICY_VERSION, cloud?.fetchValue<String>("policy_url_version") ?: "", appContext())
        // 0 is the ordinal of NO_UPDATE.
        SpUtil.setSharedPreferences("updateType", 0, appContext())
    }

    /**
     * The configuration is requested again; with no update waiting, the callback gets true at
     * once; else LicenseUpdateActivity asks, and agreeing answers true (declining ends the app).
     */
    override fun showLicenseUpdateGuide(activity: Activity?, callback: ICallback<Boolean>?) {
        // Requires the cloud service; without it this throws before the callback is told.
        ModuleManager.getService(ICloudService::class.java)!!.loadCloudInfo { address ->
            if (updateType(address.protocolUrlVersion, address.policyUrlVersion) == LicenseUpdateType.NO_UPDATE) {
                callback?.onSuccess(true)
            } else if (activity == null) {
                // Without an activity the page can't open, so the caller gets onFailed(false).
                callback?.onFailed(false)
            } else {
                // Registered before the page starts so the listener is in place for its answer; it
                // unregisters itself on that answer.
                EventBus.getDefault().register(LicenseUpdateListener(callback))
                activity.startActivity(Intent(activity, LicenseUpdateActivity::class.java))
            }
        }
    }

    override fun protocolAddress(activity: Activity?, callback: ICallback<ProtocolAddressData>?) {
        val cloud = ModuleManager.getService(ICloudService::class.java)
        val agreement = cloud?.userProtocolUrl()
        val privacy = cloud?.privatePolicyUrl()
        // Both addresses must be non-empty; otherwise the caller gets an empty ProtocolAddressData
        // through onFailed.
        if (agreement.isNullOrEmpty() || privacy.isNullOrEmpty()) {
            callback?.onFailed(ProtocolAddressData())
        } else {
            callback?.onSuccess(ProtocolAddressData(agreement, privacy))
        }
    }

    /**
     * Records the user's answer with the consent SDK for the privacy policy.
     */
    override fun setAgreeConsent(activity: Activity?, agree: Boolean) {
        val status = if (agree) IPNSConsentService.ConsentStatus.APPROVE else IPNSConsentService.ConsentStatus.REJECT
        ConsentService.getConsentService().updateConsentStatus(CONSENT_KEY, status, "", CONSENT_SCENE)
    }

    override fun setOpenPrivacyPanel(open: Boolean) {
        canOpenPrivacyPanel = open
    }

    /**
     * Requires IMainInternalService to be registered.
     */
    private fun appContext() = ModuleManager.getService(IMainInternalService::class.java)!!.appContext

    /**
     * Not inner, so it holds no reference to the service that created it.
     */
    internal class PanelCloseListener(private val callback: IProtocolPanelCallback) {
        @Subscribe
        fun onEvent(event: ProtocolManageEvent) {
            if (event.eventType == ProtocolManageEvent.CLOSE_PROTOCOL_TYPE) {
                // One-shot: it unregisters before telling the callback, so later close events
                // don't reach that callback.
                EventBus.getDefault().unregister(this)
                callback.OnPanelClosedByUser()
            }
        }
    }

    /**
     * Inner, so it can call setUserHasAgreedProtocolsUpdate of this service.
     */
    internal inner class LicenseUpdateListener(private val callback: ICallback<Boolean>?) {
        @Subscribe
        fun onEvent(event: ProtocolManageEvent) {
            if (event.eventType == ProtocolManageEvent.OPEN_LICENSE_TYPE) {
                EventBus.getDefault().unregister(this)
                // The current versions are stored before the caller hears true.
                if (event.hasAgreed) {
                    setUserHasAgreedProtocolsUpdate()
                }
                callback?.onSuccess(event.hasAgreed)
            }
        }
    }

    companion object {
        private const val CONSENT_KEY = "privacy_policy"
        private const val CONSENT_SCENE = "gsdk_protocol"
        private const val AGREED_PROTOCOL_VERSION = "agreed_protocol_url_version"
        private const val AGREED_POLICY_VERSION = "agreed_policy_url_version"

        /**
         * Shared by all instances; openPanel replaces it each time a panel opens.
         */
        private var closeListener: PanelCloseListener? = null

        /**
         * Whether the privacy panel may open now; LicenseUpdateActivity clears it when it closes.
         */
        @Volatile
        var canOpenPrivacyPanel = true
    }
}
