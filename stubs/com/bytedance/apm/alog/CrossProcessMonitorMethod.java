/*
 * Stand-in for the APM log upload (com.bytedance.apm.alog), outside code. The APM server is not
 * rebuilt: the files that would be uploaded are picked as the real upload picks them and listed
 * in the log, and the result callback is told.
 */
package com.bytedance.apm.alog;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class CrossProcessMonitorMethod {

    private static final String TAG = "ALogUpload";

    /**
     * Asked to write pending log lines to disk before the files are picked.
     */
    public interface IALogFlushCallback {
        void flushAlogDataToFile();
    }

    public interface IALogUploadCallback {
        void onUploadResult(boolean success, String message);
    }

    private CrossProcessMonitorMethod() {
    }

    /**
     * Picks the files of logDirPath modified between the two times (seconds since the epoch) for
     * the given scene; false when there are none.
     */
    public static boolean tryUploadAlog(String logDirPath, long startTimeSec, long endTimeSec, String scene,
                                        IALogFlushCallback flushCallback, IALogUploadCallback uploadCallback) {
        if (flushCallback != null) {
            flushCallback.flushAlogDataToFile();
        }
        List<File> picked = new ArrayList<>();
        File[] files = logDirPath == null ? null : new File(logDirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                long modifiedSec = file.lastModified() / 1000;
                if (file.isFile() && modifiedSec >= startTimeSec && modifiedSec <= endTimeSec) {
                    picked.add(file);
                }
            }
        }
        boolean success = !picked.isEmpty();
        String message = success ? picked.size() + " file(s) for scene " + scene : "no log file in range";
        for (File file : picked) {
            Log.i(TAG, scene + ": " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
        }
        if (uploadCallback != null) {
            uploadCallback.onUploadResult(success, message);
        }
        return success;
    }
}
