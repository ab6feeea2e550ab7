/*
 * Sends rating analytics events through the main internal service. The exposure event carries the
 * page, and the click event carries the button and the page. Each send is followed by a matching
 * data-point message through RatingLogger.
 */
package gsdk.impl.rating.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

import org.json.JSONException
import org.json.JSONObject

object RatingTracker {

    @JvmStatic
    fun logExposure(page: String?) {
        val json = JSONObject()
        try {
            // In org.json, putting a null value removes the key, so a null page produces an empty
            // object.
            json.put("page", page)
        } catch (e: JSONException) {
            RatingLogger.logJsonError("数据埋点(rating_exposure)异常 -> $e")
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("rating_exposure", json)
        RatingLogger.logDataPoint("数据埋点 -> 弹窗显示")
    }

    @JvmStatic
    fun logClick(button: String?, page: String?) {
        val json = JSONObject()
        try {
            json.put("click_button", button)
            json.put("page", page)
        } catch (e: JSONException) {
            RatingLogger.logJsonError("数据埋点(rating_click)异常 -> $e")
        }
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog("rating_click", json)
        RatingLogger.logDataPoint("数据埋点 -> 用户操作($json)")
    }
}
