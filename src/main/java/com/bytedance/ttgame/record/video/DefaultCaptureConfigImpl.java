/*
 * Holds a capture quality and a video frame rate, defaulting to High and 30 fps, and converts them
 * to and from JSON under the keys quality and v_fps. Instances come from the copy constructors,
 * fromJSON or the Builder. Building can swap in a frame rate stored through SPUtils.
 */
package com.bytedance.ttgame.record.video;

import android.content.Context;

import com.bytedance.ttgame.record.video.codec.Quality;
import com.bytedance.ttgame.record.video.utils.SPUtils;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultCaptureConfigImpl implements CaptureConfig {

  private static final String TAG = "DefaultCaptureConfigImp";

  private Quality quality;
  private VFrameRate frameRate;

  /**
   * These defaults are used by the no-argument Builder and by fromJSON on failure.
   */
  private DefaultCaptureConfigImpl() {
    quality = Quality.High;
    frameRate = VFrameRate.FPS_30;
  }

  public DefaultCaptureConfigImpl(CaptureConfig captureConfig) {
    this(captureConfig, null, false);
  }

  /**
   * Copies quality and frame rate. With reuse enabled and a context, a stored positive frame rate
   * replaces the fps while keeping upAmplitude and expectGameFps; for example, a stored 24 turns a
   * 30 fps config into a customized 24. A zero or negative stored value is ignored.
   */
  public DefaultCaptureConfigImpl(CaptureConfig captureConfig, Context context, boolean reuseLastOptCfg) {
    quality = captureConfig.captureQuality();
    frameRate = captureConfig.captureVideoFPS();
    if (reuseLastOptCfg && (context != null)) {
      int lastFPS = SPUtils.getLastFrameRate(context);
      if (lastFPS > 0) {
        frameRate = VFrameRate.customize(lastFPS, frameRate.upAmplitude, frameRate.expectGameFps);
      }
    }
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("quality", quality.toString());
      jsonObject.put("v_fps", frameRate.toJSONObject());
    } catch (JSONException exception) {
      exception.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Any failure, including a missing or unknown quality name that makes Quality.valueOf throw,
   * returns a fresh default config instead of null.
   */
  public static CaptureConfig fromJSON(String jsonStr) {
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      DefaultCaptureConfigImpl config = new DefaultCaptureConfigImpl();
      config.quality = Quality.valueOf(jsonObject.optString("quality"));
      config.frameRate = VFrameRate.fromJSON(jsonObject.optJSONObject("v_fps"));
      return config;
    } catch (Throwable e) {
      UlienLog.w(TAG, "parse CaptureConfig failed" + e);
    }
    return new DefaultCaptureConfigImpl();
  }

  @Override
  public Quality captureQuality() {
    return quality;
  }

  @Override
  public VFrameRate captureVideoFPS() {
    return frameRate;
  }

  public static class Builder {
    DefaultCaptureConfigImpl config;
    private boolean reuseLastOptConfig;
    private Context context;

    public Builder() {
      this.config = new DefaultCaptureConfigImpl();
    }

    /**
     * The setters then modify the passed config directly.
     */
    public Builder(DefaultCaptureConfigImpl captureConfig) {
      this.config = captureConfig;
    }

    public Builder setCaptureQuality(Quality quality) {
      config.quality = quality;
      return this;
    }

    public Builder setCaptureVideoFPS(VFrameRate frameRate) {
      config.frameRate = frameRate;
      return this;
    }

    /**
     * Writes expectFps into the given VFrameRate itself, so any other holder of that object sees
     * the change.
     */
    public Builder setCaptureVideoFPS(VFrameRate frameRate, int expectFps) {
      config.frameRate = frameRate;
      if (frameRate != null) {
        frameRate.expectGameFps = expectFps;
      }
      return this;
    }

    public Builder setReuseLastOptConfig(Context context, boolean enable) {
      this.context = context;
      this.reuseLastOptConfig = enable;
      return this;
    }

    /**
     * Returns a new config copied from the builder's own one, applying the stored frame rate if
     * reuse was enabled.
     */
    public DefaultCaptureConfigImpl build() {
      return new DefaultCaptureConfigImpl(config, context, reuseLastOptConfig);
    }
  }
}
