package com.bytedance.ttgame.module.crash

import com.bytedance.crash.CrashType
import com.bytedance.crash.upload.CrashUploadHandler
import com.bytedance.ttgame.module.crash.api.ICrashService

import org.json.JSONException
import org.json.JSONObject

class CrashUploadCallbackWrapper(val callback: ICrashService.ICrashUploadCallback):CrashUploadHandler() {

    @Override
    override fun afterUploadOne(crashType: CrashType?, originalData: CrashUploadHandler.CrashInfo?) {
        var originCrashJsonObj : String = ""
        if (originalData != null) {
            // The payload is always a new empty JSONObject, "{}", when originalData is non-null;
            // the data itself is not serialized.
            originCrashJsonObj = try {
                JSONObject().toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
        }
        // The callback receives null for the type when crashType is null, and "" when originalData
        // is null.
        callback.afterUploadOne(crashType?.name, originCrashJsonObj )
    }
}
