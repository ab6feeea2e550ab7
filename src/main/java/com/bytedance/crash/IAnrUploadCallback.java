package com.bytedance.crash;

import org.json.JSONObject;

/**
 * Told when an ANR report is uploaded: its size, its JSON size, the command and the summary.
 */
public interface IAnrUploadCallback {

    /**
     * Sizes are character counts: of the trace text and of the whole report JSON.
     */
    void onAnrUpload(long size, long json, String command, JSONObject summary);
}
