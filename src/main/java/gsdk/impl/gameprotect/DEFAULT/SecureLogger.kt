/*
 * Builds small JSON payloads about protection mode and emulator checks and sends each one through
 * the main internal service under a fixed event name. logMessage instead writes plain text to a
 * module logger and to a log service held in a static field on SecureService. Each send method
 * looks up the main service on every call, and a failed JSON put is only logged with Timber, so
 * the event still goes out with whatever fields were set. The module logger is created once, when
 * the object is first used.
 */
package gsdk.impl.gameprotect.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.gameprotect.impl.SecureService

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object SecureLogger {
    /**
     * Created in the init block below, so it exists before any method can run.
     */
    private val logger: IModuleLogger
    init {
        // If the monitor service is missing, the non-null assertion throws and the object cannot
        // initialize, so every later call fails too.
        val service = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        logger = service.newModuleLogger("gsdk_secure_service");
    }

    /**
     * The protect_type value is sent under the "environment" key of the "login_gpsdk_res" event.
     */
    fun sendEnvironment(protect_type: Int) {
        val loginJson = JSONObject()
        try {
            loginJson.put("environment", protect_type)
        } catch (jsonException: JSONException) {
            Timber.w(jsonException.toString())
        }

        // The service is looked up on every call rather than cached, and a missing service throws
        // at the assertion.
        val api = ModuleManager.getService(IMainInternalService::class.java)!!
        api.sendLog("login_gpsdk_res", loginJson)
    }

    @JvmStatic
    fun sendSimulatorServerStart() {
        val loginJson = JSONObject()
        val api = ModuleManager.getService(IMainInternalService::class.java)!!
        api.sendLog("simulator_server_start", loginJson)
    }

    @JvmStatic
    fun sendSimulatorResult(resultTime: Long, type: String, value: Int) {
        val loginJson = JSONObject()
        try {
            loginJson.put("duration", resultTime)
            loginJson.put("simulator_type", type)
            loginJson.put("result", value)
        } catch (jsonException: JSONException) {
            Timber.w(jsonException.toString())
        }
        val api = ModuleManager.getService(IMainInternalService::class.java)!!
        api.sendLog("simulator_server_result", loginJson)
    }

    /**
     * Same fields as sendSimulatorResult plus "result_from", sent under a different event name.
     */
    @JvmStatic
    fun sendSimulatorEnd(  resultTime: Long, type: String, value: Int , platform:String) {
        val loginJson = JSONObject()
        try {
            loginJson.put("duration", resultTime)
            loginJson.put("simulator_type", type)
            loginJson.put("result", value)
            loginJson.put("result_from", platform)
        } catch (jsonException: JSONException) {
            Timber.w(jsonException.toString())
        }
        val api = ModuleManager.getService(IMainInternalService::class.java)!!
        api.sendLog("simulator_end", loginJson)
    }

    /**
     * Writes to the module logger first, then to the shared static log service, filling that field
     * the first time it is found empty; a null lookup there makes the cast throw.
     */
    @JvmStatic
    fun logMessage(msg: String) {
        logger.i("game_secure_emulator", msg);
        if (SecureService.gSecureLog != null) {
            SecureService.gSecureLog.i("gsdk_secure_service", msg);
        } else {
            SecureService.gSecureLog = ModuleManager.getService(IGLogService::class.java) as IGLogService;
            SecureService.gSecureLog.i("gsdk_secure_service", msg);
        }
    }
}
