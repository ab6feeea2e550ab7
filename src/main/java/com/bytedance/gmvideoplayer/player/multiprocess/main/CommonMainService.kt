/*
 * Binder service through which another process reads host parameters held by GlobalConfig's common
 * params. ServiceConnector passes a new instance to PlayerService under the key "common_service".
 * Every getter first checks whether the common params object is a PlayerService.LocalBinder. If it
 * is, the getter returns a fixed value: an empty string, 0, true or null. Otherwise it delegates
 * to the params object, and a missing params object yields null, 0 or true.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.main

import com.bytedance.gmvideoplayer.core.common.GlobalConfig
import com.bytedance.gmvideoplayer.player.multiprocess.ICommonService
import com.bytedance.gmvideoplayer.player.multiprocess.sub.PlayerService

class CommonMainService : ICommonService.Stub() {

    override fun isDebug(): Boolean {
        return GlobalConfig.isDebugEnabled()
    }

    override fun getDeviceId(): String? {
        // The same check guards each method, so a LocalBinder is never asked for its values
        // through this service.
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return "";
        }

        return GlobalConfig.getCommonParams()?.getDeviceId()
    }

    override fun getHostAid(): String? {
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return "";
        }

        return GlobalConfig.getCommonParams()?.getHostAid()
    }

    override fun getChannel(): String? {
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return "";
        }

        return GlobalConfig.getCommonParams()?.getChannel()
    }

    override fun getHostVersionName(): String? {
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return "";
        }

        return GlobalConfig.getCommonParams()?.getAppVersion()
    }

    override fun getHostVerionCode(): Int {
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return 0;
        }

        // A missing params object gives version code 0, the same as the LocalBinder case.
        return GlobalConfig.getCommonParams()?.getUpdateVersionCode() ?: 0
    }

    override fun isCNRegion(): Boolean {
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return true;
        }

        return GlobalConfig.getCommonParams()?.isOverseas() ?: true
    }

    /**
     * Null here means no URL list was supplied, not an empty list.
     */
    override fun getMonitorConfigUrls(): List<String>? {
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return null;
        }

        return GlobalConfig.getCommonParams()?.getConfigUrls()
    }

    override fun getMonitorReportUrls(): List<String>? {
        if (GlobalConfig.getCommonParams() is PlayerService.LocalBinder) {
            return null;
        }

        return GlobalConfig.getCommonParams()?.getDefaultReportUrls()
    }
}
