package com.bytedance.crash.upload;

import com.bytedance.crash.CrashType;

import org.json.JSONObject;

/**
 * Told after each crash report is uploaded; the app sets one with set().
 */
public class CrashUploadHandler {

    private static volatile CrashUploadHandler sHandler;

    public static void set(CrashUploadHandler handler) {
        sHandler = handler;
    }

    static CrashUploadHandler get() {
        return sHandler;
    }

    /**
     * Does nothing here; an app subclass overrides it. It is called only after a 2xx answer, on
     * the uploading thread.
     */
    public void afterUploadOne(CrashType crashType, CrashInfo originalData) {
    }

    /**
     * The report that was uploaded.
     */
    public static class CrashInfo {

        /**
         * The report's own JSON, not a copy: changes to it reach the report.
         */
        private final JSONObject data;

        public CrashInfo(JSONObject data) {
            this.data = data;
        }

        public JSONObject getData() {
            return data;
        }
    }
}
