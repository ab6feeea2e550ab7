package com.bytedance.ttgame.main.internal.log;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import org.json.JSONObject;

import java.util.List;

/**
 * The SDK's log (ALog files on the device), with path records of the key flows and the device
 * and SDK information shown to the user.
 */
@InternalApi
public interface IGLogService extends IModuleApi {

    /**
     * Sets the log up; with enable false nothing is written. logLevel is the lowest
     * android.util.Log priority written.
     */
    void init(Context context, boolean isDebug, boolean enable, int logLevel);

    /**
     * Directory of the ALog files that cloudCollect hands to the upload.
     */
    String getLogDirPath();

    /**
     * Hands the current log files to the upload, for collection from the cloud.
     */
    void cloudCollect();

    /**
     * These write at the priority their names give. Like every write, they are subject to the
     * enable flag and logLevel given to init.
     */
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, Throwable throwable);

    /**
     * Writes a line that stands out as the start of a part of the log (a module's start ...).
     */
    void header(int priority, String tag, String msg);

    /**
     * Writes the step of a flow and records it for the backtrack upload of its module.
     */
    void d(String tag, GLogPathData pathData);

    /**
     * Error-priority form of d(tag, pathData), for a step of a flow that failed.
     */
    void e(String tag, GLogPathData pathData);

    /**
     * Device and SDK information as shown to the user.
     */
    JSONObject getDgInfoShowInUI();

    /**
     * Version of each SDK module (all when moduleNames is null); showInUI keeps only the modules
     * shown to the user, the ones with a version.
     */
    JSONObject getDGModuleInfo(boolean showInUI, List<String> moduleNames);
}
