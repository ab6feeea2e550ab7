package gsdk.impl.account.DEFAULT

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.database.api.IDatabaseService

/**
 * For the SDK's own channels: once the storage settings are known, the SDK database is opened.
 */
object BsdkChannelInitializer {
    @JvmStatic
    fun init(app: Context) {
        LoginLogger.d("gsdk_account_init", "bsdk channel init: ${app.packageName}")
        // With no database service registered, the init is skipped without error; only the package
        // name is logged.
        ModuleManager.getService(IDatabaseService::class.java)?.init()
    }
}
