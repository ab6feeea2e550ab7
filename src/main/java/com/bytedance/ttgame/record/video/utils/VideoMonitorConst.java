/*
 * Holds the string keys for jank counts, normalized jank counts, dynamic frame rate hits, capture
 * and game frame rates, slow startup and the single-codec switch. The values recorded under these
 * keys are computed elsewhere. Each key is a compile-time constant copied into the classes that
 * use it, so renaming a string changes the stored key name for callers only after they are
 * recompiled.
 */
package com.bytedance.ttgame.record.video.utils;

/**
 * 单次录屏过程中处理关键时刻处理统计到同一次录屏生命周期中
 */
public class VideoMonitorConst {

    /**
     * The small and big jank keys each come as a base key plus three distinct suffixed variants,
     * _0 to _2. All eight strings are separate keys.
     */
    public static final String KEY_SMALL_JANK = "game_small_jank";
    public static final String KEY_SMALL_JANK_0 = "game_small_jank_0";
    public static final String KEY_SMALL_JANK_1 = "game_small_jank_1";
    public static final String KEY_SMALL_JANK_2 = "game_small_jank_2";
    public static final String KEY_BIG_JANK = "game_big_jank";
    public static final String KEY_BIG_JANK_0 = "game_big_jank_0";
    public static final String KEY_BIG_JANK_1 = "game_big_jank_1";
    public static final String KEY_BIG_JANK_2 = "game_big_jank_2";

    /**
     * Three suffixed keys with no base key, unlike the jank groups above.
     */
    public static final String KEY_DY_FPS_HIT_0 = "dy_fps_hit_0";
    public static final String KEY_DY_FPS_HIT_1 = "dy_fps_hit_1";
    public static final String KEY_DY_FPS_HIT_2 = "dy_fps_hit_2";

    public static final String KEY_IGNORE_SECTION_DURATION = "game_ignore_section_duration_ms";

    /**
     * 归一化卡顿数
     */
    public static final String KEY_NORMALIZED_SMALL_JANK = "nor_game_small_jank";
    /**
     * The big-jank counterpart to the normalized small-jank key above.
     */
    public static final String KEY_NORMALIZED_BIG_JANK = "nor_game_big_jank";

    /**
     * 基于录屏帧率归一化卡顿数
     */
    public static final String KEY_NORMALIZED_SMALL_JANK_2 = "nor_game_small_jank_2";
    /**
     * The big-jank counterpart to the recording-rate-normalized small-jank key above.
     */
    public static final String KEY_NORMALIZED_BIG_JANK_2 = "nor_game_big_jank_2";

    /**
     * Prefixed "real_nor", so these are kept apart from the "nor_" keys above.
     */
    public static final String KEY_REAL_NORMALIZED_SMALL_JANK = "real_nor_game_small_jank";
    public static final String KEY_REAL_NORMALIZED_BIG_JANK = "real_nor_game_big_jank";

    public static final String KEY_USE_DYNAMIC_FPS = "use_dynamic_fps";

    public static final String KEY_FAST_ADAPT_FRAME = "fast_adapt_frame";

    /**
     * 录屏期望帧率(当前状态)
     */
    public static final String KEY_NOW_EXPECT_CAPTURE_FPS = "now_expect_capture_fps";

    /**
     * 录屏期望帧率(初始状态)
     */
    public static final String KEY_ORIGIN_EXPECT_CAPTURE_FPS = "origin_expect_capture_fps";

    public static final String KEY_GAP_TO_EXPECT_GAME_FPS = "gap_to_expect_game_fps";

    public static final String KEY_EXPECT_GAME_FPS = "expect_game_fps";

    public static final String KEY_SLOW_STARTUP = "slow_startup";

    /**
     * 是否启用单编解码器
     */
    public static final String KEY_IS_SINGLE_CODEC_ENABLE = "is_single_codec_enable";

    /**
     * The stored strings drop the EXCEPT part of the constant names, so searching for the values
     * means using "dy_fps_hit_upgrade" and "dy_fps_hit_downgrade".
     */
    public static final String KEY_DY_FPS_HIT_EXCEPT_UPGRADE = "dy_fps_hit_upgrade";

    public static final String KEY_DY_FPS_HIT_EXCEPT_DOWNGRADE = "dy_fps_hit_downgrade";


}
