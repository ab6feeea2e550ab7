/*
 * String constants only, with no state or methods. Since each is a static final String set from a
 * literal, it is a compile-time constant copied into every class that uses it. Changing a value
 * therefore needs those callers recompiled too.
 */
package com.bytedance.ttgame.record.video.utils;

/**
 * 单次录屏过程中处理关键时刻处理统计到同一次录屏生命周期中
 */
public class MonitorUtilsExt {

    /**
     * 开启空帧检测开关
     */
    public static final String KEY_USE_EMPTY_FRAME_TEST = "use_eft";

    /**
     * 空帧检测命中次数
     */
    public static final String KEY_HIT_COUNT = "hit_count";

    /**
     * 空帧检测命中总时长
     */
    public static final String KEY_HIT_DURATION = "hit_duration";

    /**
     * 空帧检测每次运行是否成功
     */
    public static final String KEY_EMPTY_FRAME_TEST_FLAG = "eft_flag";

    /**
     * The keys from here on have no description. Their meaning comes from the code that stores
     * values under them.
     */
    public static final String KEY_IGNORE_ERROR = "ignore_error";

    public static final String KEY_GAMMA_CORRECTION_FLAG = "gamma_flag";

    public static final String KEY_STAGE = "stage";

    public static final String KEY_VIDEO_LAST_PTS = "v_last_pts";

    /**
     * These key strings are short and unprefixed, so each must stay distinct from the other keys
     * in this class.
     */
    public static final String KEY_VIDEO_DATA_SIZE = "v_data_size";
    public static final String KEY_PATH = "path";
    public static final String KEY_FILE_SIZE = "file_size";
    public static final String KEY_GAME_RENDERER_THREAD = "render_thread";


}
