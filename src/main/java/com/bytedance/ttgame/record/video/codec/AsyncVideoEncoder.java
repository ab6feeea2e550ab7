package com.bytedance.ttgame.record.video.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.gamerecord.ulien.common.EncoderContext;
import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The encoder in callback mode (API 23+): output is written as soon as the codec hands it over,
 * on a thread of its own; drainEncoder only ends the stream and waits for its last buffer.
 */
public class AsyncVideoEncoder extends SyncVideoEncoder {
    private static final long EOS_WAIT_MS = 2000L;
    private HandlerThread callbackThread;
    private final CountDownLatch endOfStream = new CountDownLatch(1);

    public AsyncVideoEncoder(EncoderContext context, CodecUtils.CodecConfig config) {
        super(context, config);
    }

    @Override
    protected void configure(MediaCodec codec, MediaFormat format) {
        // The handler needs the thread's looper, so the thread is started before setCallback.
        callbackThread = new HandlerThread("Ulien_Encoder_Callback");
        callbackThread.start();
        codec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
                // input comes through the Surface
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo info) {
                // writeOutput is synchronized with onFormat, which this same callback thread also
                // calls.
                boolean eos = writeOutput(mediaCodec.getOutputBuffer(index), info);
                // The buffer goes back to the codec even when it carries end of stream.
                mediaCodec.releaseOutputBuffer(index, false);
                if (eos) {
                    // This releases the wait in drainEncoder.
                    endOfStream.countDown();
                }
            }

            @Override
            public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                UlienLog.e(TAG, e.getMessage(), e);
                ErrorReporter.getInstance().post(UlienRecordError.create(
                        UlienRecordError.ERROR_UNEXPECTED_ENCODING_STATUS, e.getMessage(), e));
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat format) {
                onFormat(format);
            }
        }, new Handler(callbackThread.getLooper()));
        // MediaCodec takes the callback only before configure, so the base configure runs last.
        super.configure(codec, format);
    }

    @Override
    public void drainEncoder(boolean end) {
        // Output is already written as the codec delivers it, so only the final drain has work to
        // do.
        if (!end) {
            return;
        }
        codec.signalEndOfInputStream();
        try {
            // If the last buffer has not come after 2 s, the encoder is stopped anyway.
            endOfStream.await(EOS_WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set; end() still runs.
            Thread.currentThread().interrupt();
        }
        end();
        // The callback thread stops only after the codec has been freed.
        callbackThread.quitSafely();
    }
}
