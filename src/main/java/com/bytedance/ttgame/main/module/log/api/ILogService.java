package com.bytedance.ttgame.main.module.log.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * The game's logging: lines written by the game into the SDK log, and the game's own log files
 * to be sent with crash reports.
 */
public interface ILogService extends IModuleApi {

    enum LogLevel {
        /**
         * Only warning and above exist, so the game cannot write debug or info lines through
         * log().
         */
        Warn, Error, Exception, Assert, ProcessInfo
    }

    /**
     * Returns 0 when the line was written, 1 when the SDK log is not set up yet.
     */
    int log(LogLevel level, String content);

    /**
     * Directories here, single files below. Both are sent with crash reports.
     */
    void setExternalLogFileDirPathList(List<String> dirPathList);

    void setExternalLogFilePathList(List<String> filePathList);
}
