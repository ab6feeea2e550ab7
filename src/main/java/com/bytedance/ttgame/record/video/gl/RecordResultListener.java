/*
 * Adds onResult, which GLRecorder calls with the pending RecordResult when event 200 arrives.
 */
package com.bytedance.ttgame.record.video.gl;

import com.bytedance.ttgame.record.video.GameCapture;
import com.bytedance.ttgame.record.video.RecordResult;

public interface RecordResultListener extends GameCapture.Listener {
    void onResult(RecordResult result);
}
