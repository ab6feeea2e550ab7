/*
 * Writes upgrade-flow events to a module logger named "gsdk_upgrade_service", which is fetched
 * from the monitor log service when the object is first used. Each method writes one tagged entry:
 * the check request, its outcome under the shared "check_result" tag, the confirm or cancel click,
 * the jump to a browser or Google Play, and JSON errors. Successful steps and failed checks log at
 * info level; failed jumps and JSON errors log at warn level.
 */
package gsdk.impl.upgrade.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

/**
 * 升级日志类
 */
object UpgradeModuleLogger {

    /**
     * The `!!` makes first use of this object throw if ModuleManager has no ISdkMonitorLogService,
     * so that service must be registered before any method here is called.
     */
    private val logger: IModuleLogger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
            .newModuleLogger("gsdk_upgrade_service")

    /**
     * 记录开始请求升级情况
     */
    fun logCheckStart(channel: String?, aid: String?, version: String?) {
        logger.i("check_start", "channel = $channel, aid = $aid, version = $version")
    }

    /**
     * 需要升级
     */
    fun logNeedUpgrade(checkInfo: UpgradeCheckResponse.Data) {
        logger.i("check_result", "need upgrade, checkResult = $checkInfo")
    }

    /**
     * 需要升级
     */
    fun logNeedUpgradeInfo(checkInfo: UpgradeResponse.UpgradeData) {
        // Uses the same tag and text as logNeedUpgrade; only the payload type differs, so both
        // kinds of result look alike in the log.
        logger.i("check_result", "need upgrade, checkResult = $checkInfo")
    }

    /**
     * 不需要升级
     */
    fun logNoUpgrade() {
        logger.i("check_result", "not need upgrade")
    }

    /**
     * 检查失败
     */
    fun logCheckFailed(errorCode: Int, errorMsg: String) {
        logger.i("check_result", "check failed, errorCode = $errorCode, errorMsg = $errorMsg")
    }

    /**
     * 点击确认按钮
     */
    fun logConfirmClick() {
        logger.i("click_confirm", "selected upgrade")
    }

    /**
     * 点击取消按钮
     */
    fun logCancelClick() {
        logger.i("click_cancel", "select not upgrade")
    }

    /**
     * On failure, message is passed to the warn call as is, so a null or the default empty string
     * produces an entry with no detail.
     */
    fun logJumpToBrowser(success: Boolean, message: String? = "") {
        if(success){
            logger.i("jump2Browser", "跳转到浏览器")
        }else{
            logger.w("jump2Browser", message)
        }
    }
    /**
     * Logs under the same "jump2Browser" tag as browser jumps; only the success text tells the two
     * apart.
     */
    fun logJumpToGooglePlay(success: Boolean, message: String? = "") {
        if(success){
            logger.i("jump2Browser", "跳转到Google play")
        }else{
            logger.w("jump2Browser", message)
        }
    }

    fun logDataJsonError(errorMsg: String) {
        logger.w("data_log_json_error", errorMsg)
    }
}
