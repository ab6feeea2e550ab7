package com.bytedance.ttgame.module.log.impl;

import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.util.List;

/**
 * Writes the game's log lines to the SDK log and hands the game's own log files to the crash
 * report.
 */
public class LogService implements ILogService {
    /**
     * Every game line goes out under this one tag, whatever its level.
     */
    private static final String TAG = "gsdk_game_log";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Returns LogManager's result: 0 when written, 1 before the SDK log is set up.
     */
    @Override
    public int log(LogLevel level, String content) {
        // These strings name the interface, class, method, parameter types and return type. Keep
        // them in step with the signature.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");
        IMainInternalService.LogLevel logLevel;
        // Only Warn and ProcessInfo have their own levels. Every other level, null included, is
        // logged as ERROR, since == on a null enum does not throw.
        if (level == LogLevel.Warn) {
            logLevel = IMainInternalService.LogLevel.WARN;
        } else if (level == LogLevel.ProcessInfo) {
            logLevel = IMainInternalService.LogLevel.INFO;
        } else {
            logLevel = IMainInternalService.LogLevel.ERROR;
        }
        // A null content is logged as an empty line instead of being passed on as null.
        int result = LogManager.INSTANCE.log(logLevel, TAG, content == null ? "" : content);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");
        return result;
    }

    @Override
    public void setExternalLogFileDirPathList(List<String> dirPathList) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFileDirPathList", new String[]{"java.util.List"}, "void");
        // The list goes to LogManager as given. Null and empty lists are not checked here.
        LogManager.INSTANCE.setExternalLogFileDirPathList(dirPathList);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFileDirPathList", new String[]{"java.util.List"}, "void");
    }

    @Override
    public void setExternalLogFilePathList(List<String> filePathList) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFilePathList", new String[]{"java.util.List"}, "void");
        LogManager.INSTANCE.setExternalLogFilePathList(filePathList);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFilePathList", new String[]{"java.util.List"}, "void");
    }
}
