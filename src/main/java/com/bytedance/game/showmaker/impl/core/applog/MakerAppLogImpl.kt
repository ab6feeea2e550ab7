/*
 * Forwards analytics events to the AppLog library, through onEventV3 for V3 and through
 * recordMiscLog with the application context for V1. Any Throwable from either call is caught and
 * logged, so it does not reach the caller; init does nothing.
 */
package com.bytedance.game.showmaker.impl.core.applog

import com.bytedance.game.showmaker.api.core.lib.IMakerAppLog
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.ss.android.common.applog.AppLog
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class MakerAppLogImpl : IMakerAppLog {

    private val TAG = Logger.buildTag("ReplayAppLogImpl")

    override fun init() {
    }

    override fun sendLogV3(event: String?, eventParams: JSONObject?) {
        try {
            AppLogNewUtils.onEventV3(event, eventParams)
        } catch (e: Throwable) {
            Logger.logError(TAG, "sendLog failed", e)
        }
    }

    override fun sendLogV1(event: String?, eventParams: JSONObject?) {
        try {
            // The V1 path also needs the app context from the runtime config, and a failure in
            // that lookup is caught here as well.
            AppLog.recordMiscLog(AppHelper.MakerRuntimeConfig.appContext(), event, eventParams)
        } catch (e: Throwable) {
            Logger.logError(TAG, "sendLogV1 failed", e)
        }
    }

}
