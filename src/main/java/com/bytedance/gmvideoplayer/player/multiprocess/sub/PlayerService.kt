package com.bytedance.gmvideoplayer.player.multiprocess.sub

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.bytedance.gmvideoplayer.core.common.CommonParamsProvider
import com.bytedance.gmvideoplayer.core.common.GlobalConfig
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.player.base.utils.EmulatorCheckerManager
import com.bytedance.gmvideoplayer.player.multiprocess.ICommonPlayerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.ICommonService
import com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerService
import com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper

/**
 * 运行在子进程
 *
 * The service the host binds (ServiceConnector) to create players and preload services in the
 * player process. The host passes its CommonMainService as "common_service" in the "binders"
 * bundle; it answers the common parameters here.
 */
class PlayerService : Service() {

    companion object {
        private const val TAG = "PlayerService"
    }

    /**
     * Common parameters read from the host process. CommonMainService answers null for these when
     * it finds itself in the same process as this binder.
     */
    class LocalBinder(private val common: ICommonService) : CommonParamsProvider {
        override fun getDeviceId(): String? = common.deviceId

        override fun getHostAid(): String? = common.hostAid

        override fun getChannel(): String? = common.channel

        override fun getAppVersion(): String? = common.hostVersionName

        override fun getUpdateVersionCode(): Int = common.hostVerionCode

        override fun isOverseas(): Boolean = common.isCNRegion

        override fun getConfigUrls(): List<String>? = common.monitorConfigUrls

        override fun getDefaultReportUrls(): List<String>? = common.monitorReportUrls
    }

    private val binder = object : IPlayerService.Stub() {
        override fun syncSettings(setting: String?) {
            NetworkConfig.updateSettings(setting)
        }

        override fun setIsEmulator(isEmulator: Int) {
            // -1 is unknown and leaves the flag as it is.
            if (isEmulator >= 0) {
                // 1 means an emulator; any other non-negative value means not.
                EmulatorCheckerManager.setEmulator(isEmulator == 1)
            }
        }

        override fun createCommonPlayerWrapper(className: String): ICommonPlayerWrapper {
            // Each call makes a new wrapper, tied to this service.
            return RemoteCommonPlayerWrapper(this@PlayerService, className)
        }

        override fun createDemandPlayerWrapper(className: String): IDemandPlayerWrapper {
            return RemoteDemandPlayerWrapper(this@PlayerService, className)
        }

        override fun createPreloadServiceWrapper(className: String): IPreloadServiceWrapper {
            return RemotePreloadServiceWrapper(this@PlayerService, className)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // A null intent, a missing bundle or a missing binder all give null, and the common params
        // are then left unset.
        val common = intent?.getBundleExtra("binders")?.getBinder("common_service")
        // The host's own parameters stay in place when the service runs in the host process.
        if (common != null && GlobalConfig.getCommonParams() == null) {
            // Only the first bind that finds no params sets them. Later binds keep what is there.
            ICommonService.Stub.asInterface(common)?.let {
                GlobalConfig.setCommonParams(LocalBinder(it))
                // isDebug is itself a Binder call to the host, made during onBind.
                GlobalConfig.setDebugEnabled(it.isDebug)
            }
        }
        VideoLog.debug(TAG, "onBind")
        return binder
    }
}
