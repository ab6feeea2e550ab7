/*
 * Sends one monitor event named "gsdk_cdkey_service" per request. The status goes in the log
 * object, and the error details are nested under "extra" in the category data.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * 兑换码请求结果上报监控辅助类
 */
internal object CdkeyMonitor {
    /**
     * 上报兑换码相关请求的结果
     * @param status 请求状态，1 表示失败
     * @param errorCode 错误码 status=1时上报
     * @param errorMsg  错误信息 status=1时上报
     */
    fun reportCdkeyEvent(status:Int,errorCode:Int?=null,errorMsg:String?=null){
        val log = JSONObject().put("status",status)
        val extra = JSONObject()
        // For any other status, extra stays empty. Passing a null errorCode or errorMsg to put
        // leaves that key out.
        if(status==1){
            extra.put("error_code",errorCode)
            extra.put("error_msg",errorMsg)
        }
        val categoryData = JSONObject().put("extra",extra)
        val service = ModuleManager.getService(
            ISdkMonitorLogService::class.java
        )!!
        service.monitorEvent("gsdk_cdkey_service",log,null,categoryData)
    }
}
