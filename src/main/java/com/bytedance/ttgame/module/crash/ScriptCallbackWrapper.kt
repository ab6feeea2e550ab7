/*
 * When Npth asks at crash time, reads reason, name and stack from the game callback and returns
 * them as one JSON object.
 */
package com.bytedance.ttgame.module.crash

import android.text.TextUtils

import com.bytedance.crash.IScriptCallback
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.google.gson.Gson

class ScriptCallbackWrapper(private val callback: ICrashService.IScriptCallback): IScriptCallback {
    override fun getScriptStackWhenCrash(): String {
        val crashReason = callback.crashReason
        val crashName = callback.crashName
        val crashStack = callback.crashStack
        // Null or empty values become empty strings so every key is present, with the stack under
        // crash_data; for example, reason null, name E and stack s give
        // {"crash_reason":"","crash_name":"E","crash_data":"s"}.
        val map = mapOf(
            "crash_reason" to if(TextUtils.isEmpty(crashReason)) "" else crashReason,
            "crash_name" to if(TextUtils.isEmpty(crashName)) "" else crashName,
            "crash_data" to if(TextUtils.isEmpty(crashStack)) "" else crashStack
        )
        return Gson().toJson(map)
    }

}
