/*
 * Uncaught-exception plugin that decides whether to swallow a crash. consumeUncaughtException
 * first tries the fixed cases in hitDefaultPlugin. These are a finalizer watchdog timeout, a Toast
 * BadTokenException on API 24 and 25, and an UnsatisfiedLinkError naming the decompressed so
 * directory. It then walks the rule list from ConfigFetcher and stops at the first rule whose set
 * fields all match the app and update versions, OS level, thread, process, message, exception
 * class and a stack frame. A hit is logged, reported through onCrashHit, and returned as true.
 */
package gsdk.impl.main.DEFAULT

import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import com.bytedance.platform.godzilla.common.CrashPortrait
import com.bytedance.platform.godzilla.common.Logger2
import com.bytedance.platform.godzilla.plugin.UncaughtExceptionPlugin
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.compress.api.ICompressService
import org.json.JSONObject
import java.util.concurrent.TimeoutException

class UnityExceptionPlugin(
        private val mConfigFetcher: ConfigFetcher?,
        private val processName: String
) :
        UncaughtExceptionPlugin() {

    /**
     * Supplies the rules and the version values that rules are compared against, and receives each
     * rule that matches.
     */
    interface ConfigFetcher {
        fun getCrashRules(): List<CrashPortrait>?

        fun onCrashHit(crashRule: CrashPortrait?)

        fun getAppVersion(): String?

        /**
         * 此函数用于获取更新包版本号
         * @return 更新包版本号
         */
        fun getUpdateVersion(): Int
    }

    override fun getName(): String {
        return "UnityExceptionPlugin"
    }

    /**
     * Every constructed plugin has a fetcher to read rules from, because a null fetcher is
     * rejected here.
     */
    init {
        if (mConfigFetcher == null) {
            throw IllegalArgumentException("mConfigFetcher can not be null.")
        }
    }

    override fun shouldEnableOpt(): Boolean {
        return true
    }


    override fun consumeUncaughtException(t: Thread?, e: Throwable?): Boolean {
        if (mConfigFetcher == null) {
            return false
        }
        var throwable: Throwable? = e
        if (e is Error) {
            // For an Error the rule fields are matched against its cause, if it has one; the default
            // checks still see the original Error.
            throwable = e.cause ?: e // find the real exception when meets Error
        }

        // 1. 目前默认的插件
        if (hitDefaultPlugin(t, e)) {
            return true
        }

        // 2. 特定的规则插件
        val crashRules = mConfigFetcher.getCrashRules()
        // With no rules, only the default cases can be consumed.
        if (crashRules == null || crashRules.isEmpty()) {
            return false
        }
        val appVersion = mConfigFetcher.getAppVersion()
        val updateVersion = mConfigFetcher.getUpdateVersion()
        val osVersion = Build.VERSION.SDK_INT
        val threadName = t!!.name

        // A field filters only when it is set: empty strings and versions of 0 or less match
        // anything. For example, a rule with only osVersion 25 matches every crash on API 25 and,
        // since its class and method are empty, hits without any stack check.
        for (crashRule in crashRules) {
            // String fields are compared ignoring case.
            if (!TextUtils.isEmpty(crashRule.appVersion) && !crashRule.appVersion.equals(appVersion, true)) {
                continue
            }
            if (crashRule.updateVersion > 0 && crashRule.updateVersion != updateVersion) {
                continue
            }
            if (crashRule.osVersion > 0 && osVersion != crashRule.osVersion) {
                continue
            }
            if (!TextUtils.isEmpty(crashRule.threadName) && !crashRule.threadName.equals(threadName, true)) {
                continue
            }
            if (!TextUtils.isEmpty(crashRule.processName) && !crashRule.processName.equals(processName, true)) {
                continue
            }
            // A throwable with a null message never equals a non-empty detailMessage.
            if (!TextUtils.isEmpty(crashRule.detailMessage) &&
                    !crashRule.detailMessage.equals(throwable!!.message, true)
            ) {
                continue
            }
            if (!TextUtils.isEmpty(crashRule.throwableClassName) &&
                    !crashRule.throwableClassName.equals(throwable!!.javaClass.name, true)
            ) {
                continue
            }
            // With neither class nor method set, the rule needs no stack frame and hits as soon as
            // the filters above pass.
            if (TextUtils.isEmpty(crashRule.clazzName) &&
                    TextUtils.isEmpty(crashRule.methodName)
            ) {
                Logger2.e(
                    name,
                    "Hit crash,$crashRule"
                )
                mConfigFetcher.onCrashHit(crashRule)
                return true
            }
            // With only one of the two set, the mismatch is logged, but the stack scan below still
            // runs and the unset half matches any frame.
            if (TextUtils.isEmpty(crashRule.clazzName) ||
                    TextUtils.isEmpty(crashRule.methodName)
            ) {
                Logger2.e(
                    name,
                    crashRule.clazzName + "." + crashRule.methodName + " does not match."
                )
            }
            // Frames are scanned from the top of the stack down, and the first frame matching both
            // class and method ends the search with a hit. For example, a clazzName with an empty
            // methodName hits on any frame of that class.
            val stackTraces = throwable!!.stackTrace
            for (stackTrace in stackTraces) {
                if ((            // for TextUtils always return true when param is null or empty.
                        TextUtils.isEmpty(crashRule.clazzName) ||
                                crashRule.clazzName.equals(stackTrace.className, true)
                        ) &&
                    (
                        // for TextUtils always return true when param is null or empty.
                        TextUtils.isEmpty(crashRule.methodName) ||
                            crashRule.methodName.equals(stackTrace.methodName, true)
                        )
                ) {
                    Logger2.e(
                        name,
                        "Hit crash,$crashRule"
                    )
                    mConfigFetcher.onCrashHit(crashRule)
                    return true
                }
            }
        }
        // No rule matched, so the exception is not consumed.
        return false
    }

    /**
     * Returns true for three hard-coded cases and never matches a null thread or throwable. Any
     * exception thrown while checking is logged and treated as no hit.
     */
    private fun hitDefaultPlugin(t: Thread?, e: Throwable?): Boolean {
        if (t == null || e == null) {
            return false
        }
        try {
            //如果是FinalizerWatchdogDaemon，触发了超时
            if (t.name == "FinalizerWatchdogDaemon" && e is TimeoutException) {
                Logger2.e(name, "Hit LiteTimeout case, fix it")
                return true
            }

            // Only on API 24 and 25, and only when Toast$TN.handleShow is on the stack, so other
            // BadTokenExceptions go on to the rules.
            if (e is WindowManager.BadTokenException && (Build.VERSION.SDK_INT ==
                    Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
            ) {
                val stackTraceElements = e.stackTrace
                for (element in stackTraceElements) {
                    if (null != element &&
                            "android.widget.Toast\$TN" == element.className && "handleShow" == element.methodName
                    ) {
                        Logger2.e(
                            name,
                            "Hit ToastBadToken case ,fix it."
                        )
                        return true
                    }
                }
            }

            // An UnsatisfiedLinkError hits when its message contains the name of the compress
            // service's decompression directory, and the message is first sent as a compress log
            // event. Because run is inline, the return true inside it exits hitDefaultPlugin. The
            // case is skipped when the service or the directory is absent.
            ModuleManager.getService(ICompressService::class.java)?.run {
                val soFileName = this.getSoDecompressDir()?.name

                if (!soFileName.isNullOrEmpty()) {
                    Logger2.d(name, "so file path = $soFileName")

                    if (e is UnsatisfiedLinkError && !TextUtils.isEmpty(soFileName)) {
                        if (e.message?.contains(soFileName) == true) {
                            JSONObject().let {
                                it.put("message", e.message)
                                ModuleManager.getService(
                                    ISdkMonitorLogService::class.java
                                )?.monitorCommonLog(
                                    "mgame_quality_compress_log",
                                    it
                                )
                            }

                            Logger2.e(
                                name,
                                "Hit SystemLoadLibPlugin case ,fix it."
                            )
                            return true
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            Logger2.e(name, "hitDefaultPlugin failed, $t")
        }
        return false
    }
}
