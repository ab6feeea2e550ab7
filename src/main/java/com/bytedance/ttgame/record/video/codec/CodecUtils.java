package com.bytedance.ttgame.record.video.codec;

import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;

import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.io.File;

/**
 * Looks up the device's hardware encoders and what they support, and checks output paths.
 */
public final class CodecUtils {
    private static final String TAG = "CodecUtils";
    private static final int DEFAULT_ALIGNMENT = 16;

    private CodecUtils() {
    }

    /**
     * Settings of one video encoder.
     */
    public static class CodecConfig {
        public Point size;
        public int bitRate;
        public int frameRate;
        public int profile;
        public MediaCodecInfo codecInfo;
        public int colorFormat;
        public int iFrameInterval;
    }

    /**
     * On failure this returns an empty array, so every lookup then yields null.
     */
    private static MediaCodecInfo[] encoders() {
        try {
            return new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        } catch (Throwable e) {
            UlienLog.e(TAG, "codec list failed", e);
            return new MediaCodecInfo[0];
        }
    }

    /**
     * Only encoders count, and MIME types are compared ignoring case.
     */
    private static boolean supportsType(MediaCodecInfo info, String mimeType) {
        if (!info.isEncoder()) {
            return false;
        }
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether this device has an AVC encoder.
     */
    public static void checkCodecSupport() {
        MediaCodecInfo info = findAnyEncoder(IVideoEncoderCore.MIME_TYPE);
        // The name is empty when no AVC encoder exists.
        EventReporter.event("checkCodecSupport")
                .put("avc_encoder", info != null ? info.getName() : "")
                .send();
    }

    /**
     * An encoder of the type that takes this size at this frame rate, or null.
     */
    public static MediaCodecInfo findEncoder(String mimeType, int width, int height, int frameRate) {
        // Returns the first match in list order; an encoder whose capabilities throw is skipped.
        for (MediaCodecInfo info : encoders()) {
            if (!supportsType(info, mimeType)) {
                continue;
            }
            try {
                MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(mimeType).getVideoCapabilities();
                if (video != null && video.areSizeAndRateSupported(width, height, frameRate)) {
                    return info;
                }
            } catch (Throwable e) {
                UlienLog.w(TAG, "capabilities of " + info.getName() + ": " + e);
            }
        }
        return null;
    }

    public static MediaCodecInfo findAnyEncoder(String mimeType) {
        for (MediaCodecInfo info : encoders()) {
            if (supportsType(info, mimeType)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The nearest width, height and frame rate (indexes 0, 1, 2) the encoder takes: the size is
     * scaled down to fit and aligned, the rate clamped to the range of that size.
     */
    public static int[] findSupportedSize(MediaCodecInfo.CodecCapabilities capabilities, int width, int height, int frameRate) {
        MediaCodecInfo.VideoCapabilities video = capabilities.getVideoCapabilities();
        if (video == null) {
            // Without video capabilities the request is returned unchanged.
            return new int[]{width, height, frameRate};
        }
        Range<Integer> widths = video.getSupportedWidths();
        Range<Integer> heights = video.getSupportedHeights();
        // The scale is capped at 1, so sizes are only ever scaled down, keeping the aspect ratio.
        // Example: 2400x1080 with a 1920x1088 maximum gives a scale of 0.8, so 1920x864.
        double scale = Math.min(1.0, Math.min(widths.getUpper() / (double) width, heights.getUpper() / (double) height));
        // At least 1, so an alignment of 0 cannot divide by zero.
        int alignW = Math.max(1, video.getWidthAlignment());
        int alignH = Math.max(1, video.getHeightAlignment());
        // Rounds down to a multiple of the alignment, then raises to the lower bound. Example:
        // 1000 aligned to 16 becomes 992.
        int w = Math.max(widths.getLower(), (int) (width * scale) / alignW * alignW);
        int h = Math.max(heights.getLower(), (int) (height * scale) / alignH * alignH);
        int rate = frameRate;
        try {
            // The lookup throws IllegalArgumentException for a size the encoder does not take; the
            // requested rate is then kept.
            Range<Double> rates = video.getSupportedFrameRatesFor(w, h);
            // Clamps the rate, and the cast truncates. Example: 60 against an upper bound of 59.94
            // gives 59.
            rate = (int) Math.max(rates.getLower(), Math.min(rates.getUpper(), frameRate));
        } catch (IllegalArgumentException e) {
            UlienLog.w(TAG, "no frame rate for " + w + "x" + h);
        }
        return new int[]{w, h, rate};
    }

    /**
     * Size alignment of the type's encoder, 16 when there is none to ask.
     */
    public static int getBlockAlignment(String mimeType) {
        MediaCodecInfo info = findAnyEncoder(mimeType);
        if (info != null) {
            try {
                MediaCodecInfo.VideoCapabilities video = info.getCapabilitiesForType(mimeType).getVideoCapabilities();
                if (video != null) {
                    // Uses the stricter of the two alignments.
                    return Math.max(video.getWidthAlignment(), video.getHeightAlignment());
                }
            } catch (Throwable e) {
                UlienLog.w(TAG, "alignment of " + info.getName() + ": " + e);
            }
        }
        return DEFAULT_ALIGNMENT;
    }

    /**
     * A path to write a new file to: not empty, not there yet, its folder there or made.
     */
    public static boolean isValidOutputFile(String path) {
        // Null, empty and blank paths are rejected.
        if (path == null || path.trim().isEmpty()) {
            return false;
        }
        File file = new File(path);
        // An existing file is rejected, never overwritten.
        if (file.exists()) {
            return false;
        }
        // Resolved as absolute so that a bare file name still has a parent folder; mkdirs creates
        // any missing folders.
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }
}
