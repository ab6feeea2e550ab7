/*
 * Wraps a module logger tagged gsdk_voice_service with one entry point per voice event
 * (monitoring, permission, playback, recording), each fixing its event key and level. @JvmStatic
 * lets Java callers reach these methods as static methods.
 */
package gsdk.impl.asr.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import kotlin.jvm.JvmStatic

object CloudVoiceLogger {
    private var logger: IModuleLogger = ModuleManager.getService<ISdkMonitorLogService>()!!.newModuleLogger(
        "gsdk_voice_service"
    )

    /**
     * Unlike the module logger, this lookup has no !!, so both it and its getter may yield null
     * when the service is absent.
     */
    private val glogService: IGLogService? = ModuleManager.getService<IGLogService>()

    fun getGLogService(): IGLogService? {
        return glogService
    }

    @JvmStatic
    fun logVoiceMonitor(msg: String) {
        logger.d("voice_monitor", msg)
    }

    @JvmStatic
    fun logVoiceMonitorError(msg: String) {
        logger.e("voice_monitor", msg, null)
    }

    @JvmStatic
    fun logVoicePermission(msg: String) {
        logger.w("voice_permission", msg, null)
    }

    @JvmStatic
    fun logVoiceStartPlay(msg: String) {
        logger.d("voice_start_play", msg)
    }

    @JvmStatic
    fun logVoiceStopPlay(msg: String) {
        logger.d("voice_stop_play", msg)
    }

    @JvmStatic
    fun logVoiceRecordEvent(
        isCancel: Boolean? = false,
        msg: String
    ) {
        // Only an explicit false logs under the stop tag, while true and null both fall to the
        // cancel tag.
        if (isCancel == false) {
            logger.d("voice_stop_record", msg)
        } else {
            logger.d("voice_cancel_record", msg)
        }
    }

    @JvmStatic
    fun logVoiceCancelRecord(msg: String) {
        logVoiceRecordEvent(msg = msg)
    }
}
