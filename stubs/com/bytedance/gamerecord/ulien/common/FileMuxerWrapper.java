/*
 * Stand-in for the recorder library's file muxer (com.bytedance.gamerecord.ulien.common),
 * outside code: an MP4 file written through android.media.MediaMuxer, started once the expected
 * video and audio tracks are added, with the times and size of what it wrote.
 */
package com.bytedance.gamerecord.ulien.common;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FileMuxerWrapper implements EncoderContext {
    private final String outputPath;
    private final MediaMuxer muxer;
    private final int expectedTracks;
    private int addedTracks;
    private boolean started;
    private boolean released;
    private long firstPtsUs = -1;
    private long lastPtsUs = -1;

    public FileMuxerWrapper(String outputPath, boolean hasVideo, boolean hasAudio) throws IOException {
        this.outputPath = outputPath;
        this.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.expectedTracks = (hasVideo ? 1 : 0) + (hasAudio ? 1 : 0);
    }

    @Override
    public synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        addedTracks++;
        if (addedTracks >= expectedTracks && !started) {
            muxer.start();
            started = true;
        }
        return track;
    }

    @Override
    public synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        // samples before the start (the other track not added yet) are dropped
        if (!started || released) {
            return;
        }
        muxer.writeSampleData(track, data, info);
        if (firstPtsUs < 0) {
            firstPtsUs = info.presentationTimeUs;
        }
        lastPtsUs = info.presentationTimeUs;
    }

    @Override
    public String getOutputPath() {
        return outputPath;
    }

    @Override
    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        try {
            if (started) {
                muxer.stop();
            }
        } finally {
            muxer.release();
        }
    }

    public synchronized EncoderContext.MuxerStats getStats() {
        final long start = firstPtsUs < 0 ? 0 : firstPtsUs / 1000;
        final long end = lastPtsUs < 0 ? 0 : lastPtsUs / 1000;
        final long size = new File(outputPath).length();
        return new EncoderContext.MuxerStats() {
            @Override
            public long getStartTime() {
                return start;
            }

            @Override
            public long getEndTime() {
                return end;
            }

            @Override
            public long getFileSize() {
                return size;
            }
        };
    }
}
