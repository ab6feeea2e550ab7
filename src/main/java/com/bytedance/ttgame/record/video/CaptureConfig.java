/*
 * Read-only capture settings: encoding quality, video frame rate and their JSON form.
 */
package com.bytedance.ttgame.record.video;

import com.bytedance.ttgame.record.video.codec.Quality;

import org.json.JSONObject;

public interface CaptureConfig {

    Quality captureQuality();

    VFrameRate captureVideoFPS();

    JSONObject toJSONObject();
}
