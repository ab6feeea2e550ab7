/*
 * Forwards voice-module events to a logger named "gsdk_voice_service", each under a fixed tag.
 * @JvmStatic lets Java callers use them as static methods. Errors log at error level, permission
 * issues at warn level, and everything else at debug level.
 */
package gsdk.impl.voice.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

import kotlin.jvm.JvmStatic

object VoiceLogger {
    /**
     * The `!!` makes first use of this object throw if the monitor log service is not registered.
     */
    private val logger: IModuleLogger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
            .newModuleLogger("gsdk_voice_service")

    @JvmStatic
    fun logVoiceDebug(msg: String) {
        logger.d("voice_monitor", msg)
    }

    @JvmStatic
    fun logVoiceError(msg: String) {
        logger.e("voice_monitor", msg, null)
    }

    @JvmStatic
    fun logVoicePermission(msg: String) {
        logger.w("voice_permission", msg, null)
    }

    @JvmStatic
    fun logStartPlay(msg: String) {
        logger.d("voice_start_play", msg)
    }

    @JvmStatic
    fun logStopPlay(msg: String) {
        logger.d("voice_stop_play", msg)
    }

    @JvmStatic
    fun logStartRecord(msg: String) {
        logger.d("voice_start_record", msg)
    }

    @JvmStatic
    fun logStopOrCancelRecord(stop: Boolean? = false, msg: String) {
        // Only stop == false selects "voice_stop_record"; both true and null select
        // "voice_cancel_record".
        logger.d(if (stop == false) "voice_stop_record" else "voice_cancel_record", msg)
    }

    @JvmStatic
    fun logRealse(msg: String) {
        logger.d("voice_release_record", msg)
    }

    @JvmStatic
    fun logStopRecord(msg: String) {
        // Relies on the default stop = false, so it always logs under "voice_stop_record".
        logStopOrCancelRecord(msg = msg)
    }
}
