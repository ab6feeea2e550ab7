package gsdk.impl.account.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.sdk.module.skin.SkinManager

/**
 * Prepares what the account screens need once the account service is set up: the skin manager
 * works on the app context.
 */
object AccountModuleInitializer {
    /**
     * Hands the module manager's app context, not a screen's, to the skin manager.
     */
    @JvmStatic
    fun init() {
        SkinManager.init(ModuleManager.getAppContext())
    }
}
