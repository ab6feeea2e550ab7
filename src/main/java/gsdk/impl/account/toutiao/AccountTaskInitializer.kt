/*
 * Account-module init hook: calling init only writes a debug "start init" line under the task tag.
 */
package gsdk.impl.account.toutiao

import android.content.Context

import com.bytedance.ttgame.module.account.api.LoginLogger

object AccountTaskInitializer {

    private const val taskTag = "gsdk_account_task"

    fun init(context: Context?) {
        LoginLogger.d(taskTag, "start init")
    }
}
