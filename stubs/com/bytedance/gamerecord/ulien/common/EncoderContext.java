/*
 * Stand-in for the recorder library's muxer contract (com.bytedance.gamerecord.ulien.common),
 * outside code: what the video encoders write their samples into.
 */
package com.bytedance.gamerecord.ulien.common;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface EncoderContext {

    interface MuxerFactory {
        EncoderContext create(String outputPath) throws IOException;
    }

    /**
     * Presentation times of the first and last written sample in milliseconds, and the file size.
     */
    interface MuxerStats {
        long getStartTime();

        long getEndTime();

        long getFileSize();
    }

    /**
     * Returns the track index; the muxer starts once all of its tracks are added.
     */
    int addTrack(MediaFormat format);

    void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info);

    String getOutputPath();

    void release();
}
