/*
 * Funnels speech-recognition events into one module logger tagged gsdk_asr_service. Each method
 * fixes an event key and a level, so callers pass only the message: info for init results,
 * warnings for missing init, permission or a busy microphone, and debug for the rest. It also
 * hands out the shared general log service.
 */
package gsdk.impl.asr.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

object AsrLogger {
    /**
     * Both services are fetched when the object is first touched, and the !! makes that first
     * access throw if either service is not registered yet.
     */
    private val logger: IModuleLogger = ModuleManager.getService<ISdkMonitorLogService>()!!.newModuleLogger(
        "gsdk_asr_service"
    )

    private val glogService: IGLogService = ModuleManager.getService<IGLogService>()!!

    fun getGLogService(): IGLogService {
        return glogService
    }

    fun logInitResult(msg: String) {
        logger.i("init_result", msg)
    }

    fun logNotInit(tag: String) {
        logger.w("not_init","[${tag}]未调用初始化")
    }

    fun logNoPermission(permission: String?) {
        logger.w("not_permission","$permission 未被授予权限")
    }

    fun logOccupyAudio() {
        logger.w("occupy_audio", "麦克风被占用")
    }

    fun logStartRecord(msg: String) {
        logger.d("start_record", msg)
    }

    fun logStopRecord(msg: String) {
        logger.d("stop_record", msg)
    }

    fun logCancelRecord(msg: String) {
        logger.d("cancel_record", msg)
    }

    fun logUnInit(msg: String) {
        logger.d("un_init", msg)
    }

    fun logVoiceVolume(volume: String) {
        logger.d("voice_volume", volume)
    }

    fun logAsrResult(result: String) {
        logger.d("asr_result", result)
    }

    fun logUploadResult(result: String) {
        logger.d("upload_result", result)
    }
}
