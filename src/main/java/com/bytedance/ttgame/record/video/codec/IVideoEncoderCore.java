/*
 * Builds an H.264 ("video/avc") encoder that takes its input frames through a Surface. create
 * sizes the output from a Quality and looks for an encoder that supports that size and frame rate.
 * If there is none, it falls back to any AVC encoder with a size and rate that encoder supports.
 * It then fills a CodecUtils.CodecConfig and returns either the async or the sync implementation.
 * drainEncoder takes a flag for end of stream.
 */
package com.bytedance.ttgame.record.video.codec;

import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.view.Surface;

import com.bytedance.gamerecord.ulien.common.EncoderContext;
import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.ttgame.record.video.SettingsManager;
import com.bytedance.ttgame.record.video.utils.UlienLog;

public interface IVideoEncoderCore {
    String MIME_TYPE = "video/avc";
    int IFRAME_INTERVAL = 1;
    String KEY_CODEC_TYPE = "codec_type";
    String TAG = "IVideoEncoderCore";

    static IVideoEncoderCore create(EncoderContext context, Quality quality, int width, int height, int frameRate) {
        Point idealSize = quality.getIdealSize(width, height);
        // codecInfo is null when no encoder supports this exact size and frame rate, which sends
        // control to the fallback branch.
        MediaCodecInfo codecInfo = CodecUtils.findEncoder(MIME_TYPE, idealSize.x, idealSize.y, frameRate);

        CodecUtils.CodecConfig config = new CodecUtils.CodecConfig();
        if (codecInfo != null) {
            config.size = idealSize;
            config.bitRate = quality.calculateBitRate(idealSize.x, idealSize.y, frameRate);
            config.frameRate = frameRate;
        } else {
            // fall back to any encoder and a size/frame rate it supports
            codecInfo = CodecUtils.findAnyEncoder(MIME_TYPE);
            if (codecInfo == null) {
                UlienLog.e(TAG, "Not found encoder:" + MIME_TYPE);
                final UlienRecordError error = UlienRecordError.create(UlienRecordError.ERROR_ENCODER_NOT_FOUND);
                ErrorReporter.getInstance().report(error);
                // The error is reported first and then thrown, so when no AVC encoder exists at
                // all, creation fails instead of returning null.
                throw new RuntimeException("Not found encoder:" + MIME_TYPE);
            }
            // The returned array is read as width, height and frame rate, and the bit rate is
            // computed from these adjusted values instead of the ideal ones.
            int[] parameters = CodecUtils.findSupportedSize(codecInfo.getCapabilitiesForType(MIME_TYPE), idealSize.x, idealSize.y, frameRate);
            config.size = new Point(parameters[0], parameters[1]);
            config.bitRate = quality.calculateBitRate(parameters[0], parameters[1], parameters[2]);
            config.frameRate = parameters[2];
        }

        // Profile 1 is the value of MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline; below
        // Lollipop the field is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            config.profile = 1;
        config.codecInfo = codecInfo;
        config.colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        config.iFrameInterval = IFRAME_INTERVAL;

        IVideoEncoderCore videoEncoderCore;
        // The asynchronous encoder is used only on Android M or later and only when
        // SettingsManager.enableAsyncEncoder is on; every other case gets SyncVideoEncoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SettingsManager.enableAsyncEncoder) {
            videoEncoderCore = new AsyncVideoEncoder(context, config);
        } else {
            videoEncoderCore = new SyncVideoEncoder(context, config);
        }
        return videoEncoderCore;
    }

    void drainEncoder(boolean endOfStream);

    Surface getSurface();

}
