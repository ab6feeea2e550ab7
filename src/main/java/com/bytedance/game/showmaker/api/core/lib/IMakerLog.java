/*
 * Logging facade with one method per level. The debug, error and warning methods also take a
 * Throwable; the info and verbose methods do not.
 */
package com.bytedance.game.showmaker.api.core.lib;

public interface IMakerLog {

    static final String SHOWMAKER_LOG_TAG = "ShowMaker";

    void logD(String tag, String message, Throwable tr);

    void logE(String tag, String message, Throwable tr);

    void logI(String tag, String message);

    void logV(String tag, String message);

    void logW(String tag, String message, Throwable tr);
}
