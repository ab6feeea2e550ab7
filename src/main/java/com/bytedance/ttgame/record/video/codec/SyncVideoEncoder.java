package com.bytedance.ttgame.record.video.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.bytedance.gamerecord.ulien.common.EncoderContext;
import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.nio.ByteBuffer;

/**
 * Hardware video encoder fed through its input Surface; drainEncoder moves what it has encoded
 * into the muxer. At the end of stream it posts event 4 with the output path.
 */
public class SyncVideoEncoder implements IVideoEncoderCore {
    /**
     * Each poll waits 10 ms, so 200 empty polls come to about 2 s.
     */
    private static final long DEQUEUE_TIMEOUT_US = 10_000L;
    /**
     * How many empty polls the end-of-stream drain waits for the encoder's last buffer (about 2 s).
     */
    private static final int EOS_MAX_TRIES = 200;

    protected final EncoderContext context;
    protected final MediaCodec codec;
    protected final Surface surface;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int track = -1;
    private boolean ended;

    public SyncVideoEncoder(EncoderContext context, CodecUtils.CodecConfig config) {
        this.context = context;
        // Declared outside the try so a failure part way through can still release the codec.
        MediaCodec created = null;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, config.size.x, config.size.y);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, config.colorFormat);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.iFrameInterval);
            format.setInteger(MediaFormat.KEY_PROFILE, config.profile);
            UlienLog.i(TAG, "encoder " + config.codecInfo.getName() + " format " + format);
            created = MediaCodec.createByCodecName(config.codecInfo.getName());
            // The input surface can only be created after configure and before start.
            configure(created, format);
            surface = created.createInputSurface();
            created.start();
        } catch (Exception e) {
            if (created != null) {
                created.release();
            }
            UlienLog.e(TAG, e.getMessage(), e);
            ErrorReporter.getInstance().report(UlienRecordError.create(
                    UlienRecordError.ERROR_ENCODER_CREATE_FAILED, e.getMessage(), e));
            // After reporting, construction fails, so no half-built encoder is left in use.
            throw new RuntimeException("create encoder failed", e);
        }
        codec = created;
        // Posted only once the codec has started.
        ErrorReporter.getInstance().post(UlienRecordEvent.create(UlienRecordEvent.EVENT_START_ENCODING_VIDEO));
    }

    protected void configure(MediaCodec codec, MediaFormat format) {
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void drainEncoder(boolean endOfStream) {
        // Once end() has run, the codec is released, so every later drain does nothing.
        if (ended) {
            return;
        }
        if (endOfStream) {
            codec.signalEndOfInputStream();
        }
        int emptyTries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // A normal drain stops at the first empty poll. An end-of-stream drain keeps
                // polling, up to 200 empty polls.
                if (!endOfStream || ++emptyTries >= EOS_MAX_TRIES) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // This is the first moment the muxer track can be added.
                onFormat(codec.getOutputFormat());
            } else if (index >= 0) {
                // The buffer is released before leaving the loop on the end-of-stream buffer.
                if (writeOutput(codec.getOutputBuffer(index), bufferInfo)) {
                    codec.releaseOutputBuffer(index, false);
                    break;
                }
                codec.releaseOutputBuffer(index, false);
            }
        }
        // The encoder is freed even if the last buffer never arrived.
        if (endOfStream) {
            end();
        }
    }

    /**
     * Synchronized because the async encoder calls it from its callback thread; the track is added
     * only once.
     */
    protected synchronized void onFormat(MediaFormat format) {
        if (track < 0) {
            track = context.addTrack(format);
        }
    }

    /**
     * Writes one encoded buffer; returns true for the end-of-stream buffer.
     */
    protected synchronized boolean writeOutput(ByteBuffer data, MediaCodec.BufferInfo info) {
        // Config buffers are not written as samples, but the end-of-stream flag is still checked
        // below.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // the codec config travels in the track format
            info.size = 0;
        }
        // Buffers that come before the track exists are dropped.
        if (info.size > 0 && data != null && track >= 0) {
            // Limits the buffer to the bytes this sample covers.
            data.position(info.offset);
            data.limit(info.offset + info.size);
            context.writeSampleData(track, data, info);
        }
        return (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }

    /**
     * Frees the encoder and tells that the output is over (event 4, data: the file).
     */
    protected synchronized void end() {
        // Guards against stopping and releasing the codec twice; the drain and the async path can
        // both reach this.
        if (ended) {
            return;
        }
        ended = true;
        try {
            // stop can throw when the codec is in an error state; release still runs.
            codec.stop();
        } catch (IllegalStateException e) {
            UlienLog.w(TAG, "stop encoder: " + e.getMessage());
        }
        codec.release();
        UlienRecordEvent event = UlienRecordEvent.create(UlienRecordEvent.EVENT_ENCODING_VIDEO_END);
        event.data = context.getOutputPath();
        ErrorReporter.getInstance().post(event);
    }
}
