/*
 * Collects the game's current graphics settings, quality and resolution levels, frame rates and
 * feature toggles, into one object through Builder. Builder fields start at the same defaults as
 * GameSettings, the paired setters update maximum and current values together, and build passes
 * them positionally to the private constructor. Nothing checks that a current value stays within
 * its maximum or that targetFps stays within maxFps.
 */
package com.bytedance.frameworks.gpm.gameturbo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current graphics settings reported to the Turbo implementations; levels use the 1 to 3 scale of
 * SelviLioConstant.
 */
public class GameSettings {

    /**
     * These initial values are always overwritten by the constructor, the only way to create an
     * instance; they mirror the Builder defaults.
     */
    public int qualityMaxLevel = 3;         // 最大品质等级
    public int qualityCurLevel = 2;         // 当前品质等级
    public int maxFps = 60;                 // 最大帧率
    public int targetFps = 60;              // 目标帧率
    /**
     * Named Value here but filled from the Builder's resolutionMaxLevel and resolutionCurLevel.
     */
    public int resolutionMaxValue = 3;      // 最大分辨率等级
    public int resolutionCurValue = 2;      // 当前分辨率等级
    public boolean antiAliasing = false;    // 抗锯齿
    public boolean enableShadow = false;    // 阴影
    public boolean enableMultiThread = false; // 多线程渲染
    public boolean enableParticle = false;  // 粒子效果
    public boolean enableHDMode = false;    // HD高清模式

    public JSONObject extra;

    /**
     * Argument order matters: frame rates come before resolution levels, unlike the Builder's
     * field order, and build must pass them in exactly this order.
     */
    private GameSettings(int qualityMaxLevel, int qualityCurLevel, int maxFps, int targetFps,
                        int resolutionMaxValue, int resolutionCurValue,
                        boolean antiAliasing, boolean enableShadow,
                        boolean enableMultiThread, boolean enableParticle,
                        boolean enableHDMode, JSONObject extra) {
        this.qualityMaxLevel = qualityMaxLevel;
        this.qualityCurLevel = qualityCurLevel;
        this.maxFps = maxFps;
        this.targetFps = targetFps;
        this.resolutionMaxValue = resolutionMaxValue;
        this.resolutionCurValue = resolutionCurValue;
        this.antiAliasing = antiAliasing;
        this.enableShadow = enableShadow;
        this.enableMultiThread = enableMultiThread;
        this.enableParticle = enableParticle;
        this.enableHDMode = enableHDMode;
        this.extra = extra;
    }

    public static class Builder {
        /**
         * Defaults give quality and resolution a maximum of QualityLevel.high and a current value
         * of mid, with 60 fps for both maximum and target.
         */
        public int qualityMaxLevel = 3;         // 最大画质等级
        public int qualityCurLevel = 2;         // 当前品质等级
        public int resolutionMaxLevel = 3;      // 最大分辨率等级
        public int resolutionCurLevel = 2;      // 当前分辨率等级
        public int maxFps = 60;                 // 最大帧率
        public int targetFps = 60;              // 目标帧率
        public boolean antiAliasing = false;    // 抗锯齿
        public boolean enableShadow = false;    // 阴影
        public boolean enableMultiThread = false; // 多线程渲染
        public boolean enableParticle = false;  // 粒子效果
        public boolean enableHDMode = false;    // HD高清模式

        /**
         * Shared by reference with every GameSettings built from this builder.
         */
        public JSONObject extra = new JSONObject();

        public Builder() {}

        public GameSettings build() {
            // Example: new Builder().qualityLevel(3, 1).build() yields qualityMaxLevel 3 and
            // qualityCurLevel 1, with every other field at its default, such as maxFps 60 and
            // resolutionCurValue 2.
            return new GameSettings(qualityMaxLevel, qualityCurLevel, maxFps, targetFps,
                    resolutionMaxLevel, resolutionCurLevel, antiAliasing, enableShadow,
                    enableMultiThread, enableParticle, enableHDMode, extra);
        }

        /**
         * 帧率设置 单位 fps
         *
         * @param maxFps     : 最大帧率
         * @param targetFps  : 目标帧率
         */
        public Builder gameFps(int maxFps, int targetFps) {
            // Both values are stored as given, with no range check and no check that the target
            // stays at or below the maximum.
            this.maxFps = maxFps;
            this.targetFps = targetFps;
            return this;
        }

        public JSONObject getExtra() {
            return extra;
        }

        /**
         * A JSONException from put is swallowed, leaving extra unchanged, and the builder is
         * returned either way.
         */
        public Builder putExtra(String key, Object value) {
            try {
                extra.put(key, value);
            } catch (JSONException ignored) { }
            return this;
        }

        /**
         * 游戏品质
         *
         * @param qualityMaxLevel:        最大品质
         * @param qualityCurLevel:        当前品质
         */
        public Builder qualityLevel(int qualityMaxLevel, int qualityCurLevel) {
            // Sets maximum and current together so callers update the pair at once; the intended
            // scale is SelviLioConstant.QualityLevel, 1 to 3.
            this.qualityMaxLevel = qualityMaxLevel;
            this.qualityCurLevel = qualityCurLevel;
            return this;
        }

        /**
         * 分辨率
         *
         * @param resolutionMaxLevel :  最大分辨率
         * @param resolutionCurLevel :  当前分辨率
         */
        public Builder resolutionLevel(int resolutionMaxLevel, int resolutionCurLevel) {
            // Stored into resolutionMaxValue and resolutionCurValue of the built object, with
            // SelviLioConstant.ResolutionLevel giving low 1, mid 2 and high 3.
            this.resolutionMaxLevel = resolutionMaxLevel;
            this.resolutionCurLevel = resolutionCurLevel;
            return this;
        }

        /**
         * 抗锯齿
         *
         * @param antiAliasing:           抗锯齿开关
         */
        public Builder setAntiAliasing(boolean antiAliasing) {
            this.antiAliasing = antiAliasing;
            return this;
        }

        /**
         * HD 高清模式
         *
         * @param enableHDMode:           HD高清模式开关
         */
        public Builder setEnableHDMode(boolean enableHDMode) {
            this.enableHDMode = enableHDMode;
            return this;
        }

        /**
         * 多线程渲染
         *
         * @param enableMultiThread:      多线程渲染开关
         */
        public Builder setEnableMultiThread(boolean enableMultiThread) {
            this.enableMultiThread = enableMultiThread;
            return this;
        }

        /**
         * 粒子效果
         *
         * @param enableParticle:         粒子效果开关
         */
        public Builder setEnableParticle(boolean enableParticle) {
            this.enableParticle = enableParticle;
            return this;
        }

        /**
         * 阴影
         *
         * @param enableShadow:        阴影效果开关
         */
        public Builder setEnableShadow(boolean enableShadow) {
            this.enableShadow = enableShadow;
            return this;
        }

    }


}
