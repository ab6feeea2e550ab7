/*
 * Picks the encoded video size and bit rate for a quality level. getIdealSize scales the input so
 * that its long side fits a base length, or its short side when
 * SettingsManager.enableRecordShortSide720 is on. It keeps the aspect ratio and rounds the scaled
 * side to the encoder's block alignment. calculateBitRate then derives a rate from width, height,
 * frame rate and a per-level factor, unless a custom rate is set. RAW keeps the input size.
 */
package com.bytedance.ttgame.record.video.codec;

import android.graphics.Point;

import com.bytedance.ttgame.record.video.SettingsManager;

/**
 * used to select video size.
 */
public enum Quality {
    /**
     * The float scales the base side (720 or 1280), and the int is the initial customBitRate,
     * where 0 means the rate is computed.
     */
    High(1.0F, 0),
    Middle(0.75F, 0),
    Middle480(0.5625F, 0),
    Low(0.5F, 0),
    /**
     * RAW's -1 factor never reaches sizing, because both size methods return the input size for
     * RAW before using the base side.
     */
    RAW(-1, -1);

    static final int DEFAULT_WIDTH = 720;
    static final int DEFAULT_HEIGHT = 1280;
    final float factor;
    /**
     * One Point per constant is reused and overwritten by every size call, so a result that a
     * caller keeps changes on the next call for the same quality.
     */
    private final Point size = new Point();
    private final int align;
    /**
     * This lives on the shared constant, so a positive value set anywhere overrides the computed
     * bit rate for every later use of that quality.
     */
    public int customBitRate;

    static final float SIZE_FACTOR_HIGH = 1.f;
    static final float SIZE_FACTOR_MIDDLE = 0.75f;
    static final float SIZE_FACTOR_MIDDLE_480 = 0.5625f;
    static final float SIZE_FACTOR_LOW = 0.5f;

    public static final double DEFAULT_BIT_RATE_FACTOR_HIGH_1 = 0.168f;
    public static final double DEFAULT_BIT_RATE_FACTOR_HIGH_2 = 0.11f;

    public static final double DEFAULT_BIT_RATE_FACTOR_MIDDLE = 0.15f;
    public static final double DEFAULT_BIT_RATE_FACTOR_LOW = 0.25f;

    Quality(float factor, int customBitRate) {
        this.factor = factor;
        this.customBitRate = customBitRate;
        align = CodecUtils.getBlockAlignment(IVideoEncoderCore.MIME_TYPE);
    }

    /**
     * The factor times 720 in short-side mode, otherwise times 1280, truncated: Middle gives 540
     * or 960, Middle480 gives 405 or 720, and Low gives 360 or 640.
     */
    private int getBaseSide() {
        int baseSide;
        if(SettingsManager.enableRecordShortSide720) {
           baseSide =  (int) (this.factor * DEFAULT_WIDTH);
        } else {
           baseSide =  (int) (this.factor * DEFAULT_HEIGHT);
        }
        return baseSide;
    }

    public Point getIdealSize(int inputWidth, int inputHeight) {
        if(SettingsManager.enableRecordShortSide720) {
            return getIdealSizeWithShortSide720(inputWidth, inputHeight);
        }
        int baseSide = getBaseSide();
        if (this == RAW) {
            size.set(inputWidth, inputHeight);
            return size;
        }
        int inLongSide = Math.max(inputWidth, inputHeight);
        int inShortSide = Math.min(inputWidth, inputHeight);
        // Input that already fits the limit is kept as is and never upscaled.
        if (inLongSide <= baseSide) {
            size.set(inputWidth, inputHeight);
            return size;
        }

        // Example: High (base 1280) with a 1080x2340 input gives 1280*1080/2340 = 590.8, rounded
        // to 591. With an alignment of 16, the remainder 591 % 16 = 15 is at least half of 16, so
        // the side rounds up to 592, giving 592x1280.
        int outputShortSide = (int) Math.round((double) (baseSide * inShortSide * 1f / inLongSide));
        // round to the nearest multiple of the encoder's alignment
        if (outputShortSide % align != 0) {
            int adjust = outputShortSide % align;
            outputShortSide -= adjust;
            if (adjust >= align * 0.5f) outputShortSide += align;
        }

        // Square input counts as width-short, so the scaled short side goes to the width.
        if (inputWidth == inShortSide) {
            size.set(outputShortSide, baseSide);
        } else {
            size.set(baseSide, outputShortSide);
        }
        return size;
    }

    public Point getIdealSizeWithShortSide720(int inputWidth, int inputHeight) {
        // The base side still comes from getBaseSide, so calling this method directly while the
        // setting is off uses the 1280-based length.
        int baseSide = getBaseSide();
        if(this == RAW) {
            size.set(inputWidth, inputHeight);
            return size;
        }

        int inLongSide = Math.max(inputWidth, inputHeight);
        int inShortSide = Math.min(inputWidth, inputHeight);
 
        if (inShortSide <= baseSide) {
            size.set(inputWidth, inputHeight);
            return size;
        }

        // Example: High in short-side mode (base 720) with a 1080x2340 input gives 2340*720/1080 =
        // 1560. With an alignment of 16, the remainder 8 is exactly half, so the side rounds up to
        // 1568, giving 720x1568.
        int outputLongSide = (int) Math.round((double) (inLongSide * baseSide * 1f / inShortSide));
        if (outputLongSide % align != 0) {
            int adjust = outputLongSide % align;
            outputLongSide -= adjust;
            if (adjust >= align * 0.5f) outputLongSide += align;
        }

        if (inputWidth == inShortSide) {
            size.set(baseSide, outputLongSide);
        } else {
            size.set(outputLongSide, baseSide);
        }
        return size;
    }

    public int calculateBitRate(int width, int height, int frameRate) {
        if(customBitRate > 0) {
            return customBitRate;
        }
        double factor;
        switch (this) {
            case High:
                // At 45 fps or more, High uses 0.168, otherwise 0.11; for example, 720x1280 at 30
                // fps gives 720*1280*30*0.11, about 3.04 million after the truncating cast.
                factor = frameRate >= 45 ? DEFAULT_BIT_RATE_FACTOR_HIGH_1 : DEFAULT_BIT_RATE_FACTOR_HIGH_2;
                break;
            case Middle:
            case Middle480:
                factor = DEFAULT_BIT_RATE_FACTOR_MIDDLE;
                break;
            case Low:
                factor = DEFAULT_BIT_RATE_FACTOR_LOW;
                break;
            case RAW:
                factor = 0.12;
                break;
            default:
                factor = 0.2;
                break;
        }
        return (int) (width * height * frameRate * factor);
    }

    @Override
    public String toString() {
        // RAW falls through to the default and prints as an empty string.
        switch (this) {
            case High:
                return "High";
            case Middle:
                return "Middle";
            case Low:
                return "Low";
            case Middle480:
                return "Middle480";
            default:
                return "";
        }
    }

}
