/*
 * Sets up logging once, then routes tagged messages, crash attachments and log uploads through
 * AgileLogger. The first init reads the cached "gsdk_middleware" config, initializes the GLog
 * service and records its log directory. On CN flavor it points ReleaseTree at log(). Each init
 * also registers a crash callback that attaches log files and a remote config listener. log and
 * upload do nothing until initSuccess is set.
 */
package com.bytedance.ttgame.main.internal.log

import android.app.Application
import android.content.Context
import android.util.Log
import com.bytedance.apm.alog.CrossProcessMonitorMethod
import com.bytedance.crash.CrashInfoCallback
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.framwork.core.monitor.Monitor
import com.bytedance.ttgame.core.log.GLogPathDB
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.ss.android.agilelogger.AgileLogger
import timber.log.Timber
import java.io.File

object LogManager {
    private val TAG = "LogManager"
    var application: Application? = null
    /**
     * Set true after the first init even when no IGLogService exists, so log() still forwards to
     * AgileLogger then.
     */
    private var initSuccess = false
    /**
     * Executor used by upload() so the upload and the .hot cleanup run off the caller's thread.
     */
    private var uploadWorker = SchedulerService.getInstance().getExecutor(1);
    /**
     * Filled from the GLog service during init and stays empty if that service is missing;
     * upload() reads and cleans this directory.
     */
    private var logDirPath = ""

    /**
     * Only the config read and GLog setup are guarded by initSuccess; the ReleaseTree hook, crash
     * callback and config listener are set up again on every call.
     */
    fun init(context: Context) {
        application = context.applicationContext as Application?
        if (!initSuccess) {
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            val gsdkMiddleware = cacheService?.optJsonObject("gsdk_middleware")
            // True only when the cached middleware config exists and sets alog_close_i18n; any
            // missing service or key gives false.
            val logHarmful = if (cacheService != null && gsdkMiddleware != null) {
                gsdkMiddleware.optBoolean("alog_close_i18n", false)
            } else {
                false
            }
            val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)
            val isDebug =
                if (mainInternalService != null) mainInternalService.isDebug() else false;

            val glogService = ModuleManager.getService(IGLogService::class.java)
            glogService?.run {
                val logLevel = if (isDebug) Log.VERBOSE else Log.INFO
                // Third argument is false only for an i18n flavor with alog_close_i18n set, e.g.
                // logHarmful true gives false on i18n but true on CN; debug builds log from
                // VERBOSE, others from INFO.
                this.init(context, isDebug, !(logHarmful && isI18nFlavor()), logLevel)
                this@LogManager.logDirPath = this.getLogDirPath()

                val service = ModuleManager.getService(IGameSdkConfigService::class.java)
                i(TAG, "GLog init success, GSDK Version is ${service?.getSdkVersion()}")
            }

            initSuccess = true
        }

        // Only on CN flavor is ReleaseTree given an ALogContext whose four methods call log() with
        // the matching level.
        if (isCnFlavor()) {
            ReleaseTree.setALogContext(object : ALogContext {
                override fun w(tag: String, content: String) {
                    log(IMainInternalService.LogLevel.WARN, tag, content)
                }

                override fun e(tag: String, content: String) {
                    log(IMainInternalService.LogLevel.ERROR, tag, content)
                }

                override fun d(tag: String, content: String) {
                    log(IMainInternalService.LogLevel.DEBUG, tag, content)
                }

                override fun i(tag: String, content: String) {
                    log(IMainInternalService.LogLevel.INFO, tag, content)
                }
            })
            val glogService = ModuleManager.getService(IGLogService::class.java)
            glogService?.cloudCollect()
        }

        val cacheService = ModuleManager.getService(ICacheService::class.java)
        // Defaults to true when the cache service, the gsdk_middleware object or the
        // alog_crash_all key is missing.
        var needRegisterCrashInfoCallback = cacheService?.optJsonObject("gsdk_middleware")?.optBoolean("alog_crash_all", true) ?: true
        Log.d(TAG, "------alog_crash_all value : $needRegisterCrashInfoCallback")
        if (needRegisterCrashInfoCallback) {
            Npth.registerCrashInfoCallback(object : CrashInfoCallback() {
                override fun crashFileList(crashType: CrashType?): Array<File> {
                    // Asks AgileLogger for files from epoch second 1 up to the current second.
                    val aLogFilePathList = AgileLogger.getALogFiles(1, System.currentTimeMillis() / 1000)
                    Log.d(TAG, "-------ALogFilePathList: " + aLogFilePathList)
                    // Appends files from the registered external directories and paths to this
                    // same list before it becomes File objects.
                    addExternalLogFilePath(aLogFilePathList)
                    val files = aLogFilePathList.map { file -> File(file) }

                    Log.d(TAG, "-------LogFiles: " + files.toList())
                    return files.toTypedArray()
                }

            }, CrashType.ALL);
        }

        val cacheServiceImpl = ModuleManager.getService(ICacheService::class.java)
        // The config is read again inside onUpdate, so each change to gsdk_middleware is seen, not
        // the value at registration.
        cacheServiceImpl?.addRemoteUpdateListener("gsdk_middleware",
            object : IRemoteConfigListener {
                override fun onUpdate() {
                    val cacheServiceImpl = ModuleManager.getService(ICacheService::class.java)
                    var backTrace: String? = null
                    val gsdkMiddleware =
                        cacheServiceImpl?.optJsonObject("gsdk_middleware")
                    if (cacheServiceImpl != null && gsdkMiddleware != null) {
                        backTrace = gsdkMiddleware.optString("gsdk_backtrack_module", "")
                    }
                    val backTraceModuleString = backTrace ?: ""
                    if (backTraceModuleString.isNotEmpty()) {
                        // Comma-separated names are uploaded one by one, e.g. "net,pay" calls
                        // uploadPathData("net") then uploadPathData("pay"); an empty or missing
                        // value uploads nothing.
                        if (backTraceModuleString.contains(",")) {
                            val split = backTraceModuleString.split(",")
                            for (backTraceModule in split) {
                                GLogPathDB.uploadPathData(backTraceModule)
                            }
                        } else {
                            GLogPathDB.uploadPathData(backTraceModuleString)
                        }
                    }
                }

            }, false)
    }

    /**
     * Returns 1 before init has completed, and 0 once the message is handed to the AgileLogger
     * method for the level.
     */
    fun log(level: IMainInternalService.LogLevel, tag: String, content: String): Int {
        if (!initSuccess) {
            return 1
        }

        val action = when (level) {
            IMainInternalService.LogLevel.DEBUG -> AgileLogger::d
            IMainInternalService.LogLevel.INFO -> AgileLogger::i
            IMainInternalService.LogLevel.WARN -> AgileLogger::w
            IMainInternalService.LogLevel.ERROR -> AgileLogger::e
        }

        return action?.run {
            action(tag, content)
            0
        } ?: 2
    }

    /**
     * Returns false without queuing anything before init or when no Monitor instance exists;
     * otherwise it queues the work and returns true before the upload has run.
     */
    fun upload(): Boolean {
        if (!initSuccess || Monitor.getInstance() == null) {
            return false;
        }
        uploadWorker.execute(Runnable {
            // Covers second 0 up to one minute past now; the callback flushes AgileLogger
            // asynchronously, then sleeps 1 s so pending entries have time to be written.
            CrossProcessMonitorMethod.tryUploadAlog(logDirPath, 0, System.currentTimeMillis() / 1000 + 60, "gm_dev_log", {
                AgileLogger.asyncFlush()

                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                    Timber.tag(this@LogManager.TAG).d(e.toString());
                }
            }, null)

            // After the upload call returns, files in logDirPath ending in .hot are deleted; a
            // null listing deletes nothing.
            val dir = File(logDirPath)
            val list = dir.listFiles()?.filter {
                it.name.endsWith(".hot")
            }?.toList()
            list?.forEach {
                it.delete()
            }
        })
        return true;
    }

    /**
     * Filled by the setter and, on each crash, by the directory scan; entries are only appended,
     * never removed.
     */
    private var externalLogFilePathList: MutableList<String> = mutableListOf()
    private var externalLogFileDirList: MutableList<String> = mutableListOf()
    /**
     * Appends rather than replaces, so repeated calls accumulate paths, duplicates included.
     */
    fun setExternalLogFilePathList(externalLogFilePathList: List<String>) {
        for (path in externalLogFilePathList) {
            this.externalLogFilePathList.add(path);
        }
        Log.d(TAG, "setExternalLogFilePathList: $externalLogFilePathList")
    }
    fun setExternalLogFileDirPathList(externalLogFileDirPathList: List<String>) {
        for (path in externalLogFileDirPathList) {
            this.externalLogFileDirList.add(path);
        }
        Log.d(TAG, "setExternalLogFileDir: $externalLogFileDirPathList")
    }
    /**
     * Order matters: directory contents first go into externalLogFilePathList, then that whole
     * list is copied onto the crash list.
     */
    private fun addExternalLogFilePath(ALogFilePathList: MutableList<String>) {
        addExternalLogFilePathFromDirList();
        addExternalLogFilePathFromPathList(ALogFilePathList);
    }
    private fun addExternalLogFilePathFromDirList() {
        for (dirPath in externalLogFileDirList) {
            val dir = File(dirPath);
            // Missing paths, non-directories, and empty or unlistable directories are skipped with
            // a debug log.
            if (!dir.exists() || !dir.isDirectory) {
                Log.d(TAG, "dir don't exist or isn't a directory: $dir");
                continue
            }
            val listFiles = dir.listFiles();
            if (listFiles == null || listFiles.isEmpty()) {
                Log.d(TAG, "dir is null or empty: $dir");
                continue
            }
            for (file in listFiles) {
                if (!file.exists() || !file.isFile) {
                    Log.d(TAG, "file don't exist or isn't a file: $file");
                    continue
                }
                externalLogFilePathList.add(file.absolutePath)
            }
        }
    }

    private fun addExternalLogFilePathFromPathList(ALogFilePathList: MutableList<String>) {
        Log.d(TAG, "-------ExternalLogFilePathList: $externalLogFilePathList")
        for (path in externalLogFilePathList) {
            ALogFilePathList.add(path);
        }
    }

}
