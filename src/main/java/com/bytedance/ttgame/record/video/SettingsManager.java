/*
 * Holds process-wide recording switches as static fields with defaults, and overwrites them from a
 * settings JSON object in parseJSON. Each key falls back to the field's current value, so a
 * missing key keeps the earlier setting and repeated calls layer on one another. Boolean switches
 * are sent as integers, where only 1 means true. The single-process-codec switch goes through a
 * setter that refuses it below Android O, and the audio getter needs both that switch and its own
 * flag. The last non-null JSON is kept for getSettingsJson.
 */
package com.bytedance.ttgame.record.video;

import android.media.MediaCodecInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import com.bytedance.gamerecord.ulien.utils.SubProcessSwitches;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SettingsManager {
    private static final String TAG = "SettingsManager";
    public static long customKeyFrameIntervalUs = 0L;
    public static boolean enableLinearSpaceFragmentShaderV2 = false;
    public static boolean encoderRebindTexture = true;
    public static boolean encoderRebindVBO = true;
    public static boolean enableWaitForFence = false;
    public static boolean disableSingleCodecAsFallback = true;
    /**
     * Null until a settings object supplies the matching key; parseStringMap then creates the map
     * or adds to it.
     */
    public static Map<String, String> ignoreGLErrors = null;
    public static Map<String, String> ignoreCodecErrors = null;
    public static boolean enableSuspendRecord = false;
    public static boolean enableEmptyFrameTest = false;
    public static float emptyFrameTestZeroPixelScale = 1.0f;
    /**
     * Defaults: 900 hits and 30*1000 = 30000 ms.
     */
    public static long emptyFrameTestHitCount = 900L;
    public static long emptyFrameTestHitDurationMs = 30*1000L;

    public static boolean skipEncoderGlClear = false;
    public static boolean enableAsyncEncoder = false;
    public static boolean enableAtomicHandler = false;

    public static boolean skipFirstFrameCodec = false;
    public static boolean enableAudioSingleProcessCodec = false;
    //SDK内部逻辑是否使用单进程方式进行混音与硬编
    private static boolean enableSingleProcessCodec = false;
    /**
     * Defaults to -1 and is read from the key ulien_video_force_render_thread_priority.
     */
    public static int forceRenderThreadPriority = -1;
    public static boolean enableRecordShortSide720 = false;
    //是否大部分情况下用最高档位录制
    public static boolean enableRecordBestProfile = false;
    //录制的MaxProfiler档位
    public static int recordEncoderMaxProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
    public static boolean reuseLastRecordFrameRate = false;
    //Ulien内部定时统计的间隔（毫秒），默认为-1
    public static long  VideoStatisticsCbIntervalMs = -1;
    //第一帧编码输出超时时间，单位毫秒，默认为-1
    public static long firstVideoFrameTimeOutMs = -1;
    //音画同步允许的最大时间差，单位us
    public static long avSyncGapUs = 300*1000L;
    /**
     * Holds the last non-null object passed to parseJSON, even if parsing it stopped partway.
     */
    private static JSONObject settingsJson;

    /**
     * A null argument is ignored, leaving every field and the stored JSON as they were.
     */
    public static void parseJSON(@Nullable JSONObject json) {
        if (json == null) return;
        // Stored before any key is read, so getSettingsJson returns this object even when a later
        // read throws.
        settingsJson = json;
        try {
            // Each optX call passes the current field value as the fallback, so an absent key
            // leaves the setting unchanged.
            customKeyFrameIntervalUs = json.optLong("custom_key_frame_interval_us", customKeyFrameIntervalUs);
            // Booleans map to integers: the current value goes in as 1 or 0 and the result is
            // compared to 1. For example, 1 gives true, 0 or 2 gives false, and an absent key
            // keeps the old value.
            enableLinearSpaceFragmentShaderV2 = (json.optInt("enable_linearspace_shader_v2", enableLinearSpaceFragmentShaderV2 ? 1 : 0) == 1);
            // Merges into the existing map: keys are added or overwritten but never removed, and
            // the same map instance is mutated.
            ignoreGLErrors = parseStringMap(json.optJSONObject("ignore_gl_errors"), ignoreGLErrors);
            ignoreCodecErrors = parseStringMap(json.optJSONObject("ignore_codec_errors"), ignoreCodecErrors);

            enableEmptyFrameTest = (json.optInt("enable_empty_frame_test", enableEmptyFrameTest ? 1 : 0) == 1);
            // Read as a double and narrowed to float.
            emptyFrameTestZeroPixelScale = (float) json.optDouble("empty_frame_test_zero_pixel_scale", emptyFrameTestZeroPixelScale);
            emptyFrameTestHitCount = json.optLong("empty_frame_test_hit_count", emptyFrameTestHitCount);
            emptyFrameTestHitDurationMs = json.optLong("empty_frame_test_hit_duration_ms", emptyFrameTestHitDurationMs);

            enableSuspendRecord = json.optInt("enable_suspend_record", enableSuspendRecord ? 1 : 0) == 1;

            skipEncoderGlClear = (json.optInt("skip_encoder_gl_clear", skipEncoderGlClear ? 1 : 0) == 1);
            enableAsyncEncoder = (json.optInt("enable_async_encoder", enableAsyncEncoder ? 1 : 0) == 1);
            enableAtomicHandler= (json.optInt("enable_atomic_handler", enableAtomicHandler ? 1 : 0) == 1);

            reuseLastRecordFrameRate = (json.optInt("reuse_last_record_frame_rate", reuseLastRecordFrameRate ? 1 : 0) == 1);


            forceRenderThreadPriority = json.optInt("ulien_video_force_render_thread_priority", forceRenderThreadPriority);
            skipFirstFrameCodec = (json.optInt("skip_first_frame_codec", skipFirstFrameCodec ? 1 : 0) == 1);

            encoderRebindTexture = json.optInt("encoder_rebind_texture", encoderRebindTexture ? 1 : 0) == 1;
            encoderRebindVBO = json.optInt("encoder_rebind_vbo", encoderRebindVBO ? 1 : 0) == 1;

            disableSingleCodecAsFallback = json.optInt("disable_single_codec_as_fallback",
                    disableSingleCodecAsFallback ? 1 : 0) == 1;
            enableWaitForFence = (json.optInt("enable_wait_for_fence", enableWaitForFence ? 1 : 0) == 1);

            // Writes a switch held by SubProcessSwitches rather than by this class.
            SubProcessSwitches.enableKillSubProcess = (json.optInt("enable_kill_sub_process", SubProcessSwitches.enableKillSubProcess ? 1 : 0) == 1);
            enableAudioSingleProcessCodec = (json.optInt("enable_audio_single_process_codec",
                    enableAudioSingleProcessCodec ? 1 : 0) == 1);

            // Goes through the setter, so a true value below Android O (API 26) is rejected and
            // the previous value stays.
            setEnableSingleProcessCodec(json.optInt("enable_single_process_codec",
                    enableSingleProcessCodec ? 1 : 0) == 1);

            enableRecordShortSide720=(json.optInt("enable_record_short_side_720",
                    enableRecordShortSide720 ? 1 : 0) == 1);

            enableRecordBestProfile=(json.optInt("enable_record_best_profile",
                    enableRecordBestProfile ? 1 : 0) == 1);

            // An integer codec profile constant, defaulting to MediaCodecInfo's AVCProfileHigh.
            recordEncoderMaxProfile = json.optInt("record_encoder_max_profile",
                    recordEncoderMaxProfile);
            avSyncGapUs = json.optLong("av_sync_gap_us", avSyncGapUs);

            if (UlienLog.isDebug()) {
                UlienLog.d(TAG, "customKeyFrameIntervalUs:" + customKeyFrameIntervalUs
                        + ", enableLinearSpaceFragmentShaderV2:" + enableLinearSpaceFragmentShaderV2
                        + ", ignoreGLErrors:" + toJsonString(ignoreGLErrors)
                        + ", ignoreCodecErrors:" + toJsonString(ignoreCodecErrors)
                        + ", enableEmptyFrameTest:" + enableEmptyFrameTest
                        + ", emptyFrameTestZeroPixelScale:" + emptyFrameTestZeroPixelScale
                        + ", emptyFrameTestHitCount:" + emptyFrameTestHitCount
                        + ", emptyFrameTestHitDurationMs:" + emptyFrameTestHitDurationMs
                        + ",enableSuspendRecord: " + enableSuspendRecord
                        + ",skipEncoderGlClear: " + skipEncoderGlClear
                        + ",enableAsyncEncoder: " + enableAsyncEncoder
                        + ",enableAtomicHandler: " + enableAtomicHandler
                        + ",reuseLastRecordFrameRate: " + reuseLastRecordFrameRate
                        + ",skipFirstFrameCodec: " + skipFirstFrameCodec
                        + ",encoderRebindTexture: " + encoderRebindTexture
                        + ",encoderRebindVBO: " + encoderRebindVBO
                        + ",enableAudioSingleProcessCodec: " + enableAudioSingleProcessCodec
                        + ",disableSingleCodecAsFallback: "+ disableSingleCodecAsFallback
                        + ",enableRecordShortSide720: "+ enableRecordShortSide720
                        + ",disableSingleCodecAsFallback: "+ disableSingleCodecAsFallback
                        + ",recordEncoderMaxProfile: "+ recordEncoderMaxProfile
                        + ",avSyncGapUs: "+ avSyncGapUs
                        + ",enableSingleProcessCodec: "+ enableSingleProcessCodec);
            }
        } catch (Exception e) {
            // An exception stops parsing at that key. Fields assigned before it keep their new
            // values, later ones keep their old values, and only the message is logged.
            UlienLog.e(TAG, e.getMessage());
        }
    }

    public static boolean isEnableSingleProcessCodec() {
        return enableSingleProcessCodec;
    }

    /**
     * True only when both switches are on; for example, the audio flag set to true with the
     * general switch false gives false.
     */
    public static boolean isEnableAudioSingleProcessCodec() {
        return enableSingleProcessCodec&&enableAudioSingleProcessCodec;
    }

    /**
     * Enabling below Android O logs a warning, returns false and leaves the field as it was.
     * Disabling, or enabling on O and above, stores the value and returns true.
     */
    public static boolean setEnableSingleProcessCodec(boolean enable) {
        if(enable&& Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            UlienLog.w(TAG,"cannot open single process codec");
            return false;
        }
        enableSingleProcessCodec = enable;
        return  true;
    }


    @Nullable
    public static JSONObject getSettingsJson() {
        return settingsJson;
    }

    /**
     * 传入 null json 会返回传入的 defaultMap
     */
    private static Map<String, String> parseStringMap(JSONObject json,
                                                      Map<String, String> defaultMap) {
        // A null object returns defaultMap unchanged, which may itself be null.
        if (json == null) return defaultMap;
        // Creates the map on first use when no earlier map exists.
        if (defaultMap == null) defaultMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into their text form.
            defaultMap.put(key, json.optString(key));
        }

        return defaultMap;
    }

    private static String toJsonString(Map<String, String> map) {
        // Null or empty maps print as "{}"; otherwise the entries are serialised through a
        // JSONObject.
        if (map == null || map.size() <= 0) {
            return "{}";
        }

        return new JSONObject(map).toString();
    }
}
