/*
 * Adapts an ICrashService upload callback to CrashUploadHandler, passing on the crash type's name
 * and the uploaded data as text after each single upload.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.CrashType
import com.bytedance.crash.upload.CrashUploadHandler
import com.bytedance.ttgame.module.crash.api.ICrashService

import org.json.JSONException

class CrashUploadCallbackWrapper(val callback: ICrashService.ICrashUploadCallback):CrashUploadHandler() {

    @Override
    override fun afterUploadOne(crashType: CrashType?, originalData: CrashUploadHandler.CrashInfo?) {
        // Stays empty when no data is given or the conversion throws JSONException, so the
        // callback always gets a non-null string; crashType may still reach it as null.
        var originCrashJsonObj : String = ""
        if (originalData != null) {
            // The uploaded report's JSON is handed on as text.
            originCrashJsonObj = try {
                originalData.data.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
        }
        callback.afterUploadOne(crashType?.name, originCrashJsonObj )
    }
}
