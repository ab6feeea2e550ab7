/*
 * Base for the age gate dialogs. Its init changes the locale of the passed context before any
 * subclass inflates content, and it throws if the internal service is missing.
 */
package gsdk.impl.compliance.agegate

import android.app.Dialog
import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

open class BaseLocaleDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    init {
        // 调整传入Context的语言环境
        ModuleManager.getService(IMainInternalService::class.java)!!.changeContextLocale(context)
    }

}
