/*
 * Describes a frame-rate target: the capture fps expected on the render thread, the amplitude by
 * which encoding may raise the rate, and a mutable game fps. Three shared presets are fixed; other
 * values come from customize, which clamps a negative amplitude to 0, or from fromJSON. toString
 * and toJSONObject emit the same three keys that fromJSON reads.
 */
package com.bytedance.ttgame.record.video;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VFrameRate {
    private static final String TAG = "VFrameRate";

    //expectCaptureFPS:渲染线程采集的预期帧率
    public final int expectCaptureFPS;
    //upAmplitude:编码上升帧率幅度
    public final int upAmplitude;
    /**
     * The presets are shared instances, so setting expectGameFps on one changes it for every user
     * of that preset.
     */
    public static final VFrameRate GAME_ORIGINAL = new VFrameRate(-1, 15);
    public static final VFrameRate FPS_30 = new VFrameRate(30, 15);
    public static final VFrameRate FPS_60 = new VFrameRate(60, 15);
    //期望录屏的目标帧率，默认为0
    public int expectGameFps;

    private VFrameRate(int expectCaptureFPS, int upAmplitude) {
        this.expectCaptureFPS = expectCaptureFPS;
        this.upAmplitude = upAmplitude;
    }

    public static VFrameRate customize(int expectCaptureFPS, int upAmplitude) {
        return customize(expectCaptureFPS, upAmplitude, 0);
    }

    public static VFrameRate customize(int expectCaptureFPS, int upAmplitude,
                                       int expectGameFps) {
        return customize(expectCaptureFPS, upAmplitude, expectGameFps,0);
    }

    /**
     * All public overloads lead here, with expectGameFps defaulting to 0. For example,
     * customize(30, -5) gives capture 30, amplitude 0 and game fps 0.
     */
    static VFrameRate customize(int expectCaptureFPS, int upAmplitude,
                                       int expectGameFps, double ignore) {
        // Clamps the amplitude at zero: -5 becomes 0, while 20 stays 20.
        upAmplitude = Math.max(0, upAmplitude);
        VFrameRate vFrameRate = new VFrameRate(expectCaptureFPS, upAmplitude);
        vFrameRate.expectGameFps = expectGameFps;
        return vFrameRate;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "\"expectCaptureFPS\":" + expectCaptureFPS +
                ",\"upAmplitude\":" + upAmplitude +
                ",\"expectGameFps\":" + expectGameFps +
                '}';
    }

    public JSONObject toJSONObject() {
        Map<String,Object> map=new HashMap<>();
        map.put("expectCaptureFPS",expectCaptureFPS);
        map.put("upAmplitude",upAmplitude);
        map.put("expectGameFps",expectGameFps);
        return new JSONObject(map);
    }

    /**
     * Missing keys read as 0, and unlike customize a negative amplitude is kept. A null object
     * throws inside the try and falls back to FPS_30.
     */
    public static VFrameRate fromJSON(JSONObject object) {
        try {
            int expectCaptureFPS = object.optInt("expectCaptureFPS");
            int upAmplitude = object.optInt("upAmplitude");
            int expectGameFps= object.optInt("expectGameFps");

            VFrameRate vFrameRate=new VFrameRate(expectCaptureFPS,upAmplitude);
            vFrameRate.expectGameFps=expectGameFps;
            return vFrameRate;
        } catch (Throwable e) {
            UlienLog.w(TAG, "parse VFrameRate failed" + e);
            // Returns the shared FPS_30 preset, so a caller that mutates it affects every other
            // user.
            return FPS_30;
        }
    }
}
