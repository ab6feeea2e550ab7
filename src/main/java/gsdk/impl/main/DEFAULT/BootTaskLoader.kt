package gsdk.impl.main.DEFAULT

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext

/**
 * Use BootTaskLoader to load task
 */
internal object BootTaskLoader {

    /**
     * Keys accepted by initSubModule; each task class needs a constructor taking a
     * SubModuleContext. Named by string, as a sub-module may be left out of the build; its task
     * then throws ClassNotFoundException.
     */
    private val serviceClasses = mapOf(
        "crash" to "com.bytedance.ttgame.module.crash.Task",
        "abtest" to "com.bytedance.ttgame.module.abtest.Task",
        "gameinfo" to "com.bytedance.ttgame.module.gameinfo.Task",
        "godzilla" to "com.bytedance.ttgame.module.godzilla.Task",
        "account" to "com.bytedance.ttgame.module.account.Task",
        "webview" to "com.bytedance.ttgame.module.webview.Task",
        "asr" to "com.bytedance.ttgame.module.asr.Task",
        "location" to "com.bytedance.ttgame.module.location.Task",
        "gpm" to "com.bytedance.ttgame.module.gpm.Task",
        "rating" to "com.bytedance.ttgame.module.rating.Task",
        "upgrade" to "com.bytedance.ttgame.module.upgrade.Task",
        "rncore" to "com.bytedance.ttgame.module.rncore.Task",
        "screenrecord" to "com.bytedance.ttgame.module.screenrecord.Task",
        "appsflyer" to "com.bytedance.ttgame.module.appsflyer.Task"
    )

    /**
     * 初始化 BootTask
     * @param name 服务名字
     * @param context
     * @param config
     */
    fun initSubModule(name: String, context: Context, config: SdkConfig) {
        // An unknown name throws NullPointerException; the application context is passed so the
        // task never holds an activity.
        val initializer = Class.forName(serviceClasses[name]!!)
            .getConstructor(SubModuleContext::class.java)
            .newInstance(SubModuleContext(context.applicationContext, config)) as BootTask

        initializer.doInit()
    }
}
