/*
 * Builds a capture configuration from a previous one's quality and frame rate. The frame rate is
 * replaced with a customized one when the stored frame-rate level and frame interval are both
 * positive. toJSONObject serializes the result as a quality string and a nested frame-rate object.
 */
package com.bytedance.ttgame.record.video;

import android.content.Context;

import com.bytedance.ttgame.record.video.codec.Quality;
import com.bytedance.ttgame.record.video.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReuseCaptureConfigImpl implements CaptureConfig {
    /**
     * The public constructor overwrites both of these defaults.
     */
    private Quality quality = Quality.High;
    private VFrameRate frameRate = VFrameRate.FPS_30;

    public ReuseCaptureConfigImpl(Context context, CaptureConfig lastConfig) {
        quality = lastConfig.captureQuality();
        frameRate = lastConfig.captureVideoFPS();

        // 以下参数使用上次保存的录制参数做调整
        int lastlvl = SPUtils.getLastFrameRate(context);
        float lastInterval = SPUtils.getLastFrameInterval(context);
        // Non-positive stored values keep the previous frame rate; for example, a level of 0 skips
        // customization even when the interval is positive.
        if (lastlvl > 0 && lastInterval > 0) {
            frameRate = VFrameRate.customize(lastlvl, frameRate.upAmplitude, frameRate.expectGameFps, lastInterval);
        }
    }

    private ReuseCaptureConfigImpl() {
    }

    @Override
    public Quality captureQuality() {
        return quality;
    }

    @Override
    public VFrameRate captureVideoFPS() {
        return frameRate;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("quality", quality.toString());
            jsonObject.put("v_fps", frameRate.toJSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
