package gsdk.impl.crash.DEFAULT

import android.text.TextUtils

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo

import java.util.HashMap

/**
 * Extra key-value data added to crash reports; the same map is reused and updated on every call.
 */
class CrashAttachUserData : AttachUserData {
    val userData: MutableMap<String, String> = HashMap()
    var rootStatus: String = "";

    init {
        userData["git_sha"] = "fb4a491"
        userData["git_branch"] = "release_2024.3.7.0"
        userData["abi"] = System.getProperty("os.arch") ?: ""
        // The !! means a missing config service throws during construction.
        userData["sdkVersion"] = ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)!!.sdkVersion
    }

    override fun getUserData(type: CrashType?): Map<out String, String> {
        // Thread and fd limit figures are gathered only for JAVA, LAUNCH and NATIVE crashes; for
        // other types any earlier values stay in the map.
        if (type == CrashType.JAVA || type == CrashType.LAUNCH || type == CrashType.NATIVE) {
            addThreadOomInfo()
        }
        updateRoot()
        addPlayerDeviceId()
        return userData
    }

    private fun updateRoot() {
        // The root check runs once; the result is cached as a string so later crashes skip it.
        if (rootStatus.isEmpty()) {
            rootStatus = DeviceInfo.isRooted().toString();
        }
        userData["root"] = rootStatus
    }


    private fun addThreadOomInfo() {
        val threadOOMInfo = DeviceInfo.getThreadOOMInfo();
        userData["vmPeak"] = threadOOMInfo.vmPeak.toString()
        userData["vmSize"] = threadOOMInfo.vmSize.toString()
        userData["fdCount"] = threadOOMInfo.fdCount.toString()
        userData["maxFdCount"] = threadOOMInfo.maxFdCount.toString()
        userData["threadCount"] = threadOOMInfo.threadCount.toString()
    }

    private fun addPlayerDeviceId() {
        val playerDeviceId = ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!.playerDeviceId

        // Empty device IDs are skipped, so an earlier non-empty value stays in the map.
        if (!TextUtils.isEmpty(ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!.playerDeviceId)) {
            userData["player_device_id"] = playerDeviceId
        }
    }
}
