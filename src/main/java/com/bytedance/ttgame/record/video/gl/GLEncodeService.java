/*
 * Runs as a bound Android Service that exposes an IGLEncodeService binder, so another process can
 * drive a GLEncoder. init must come first; after it, bindHardwareBuffer and the capture start,
 * receive and stop calls are forwarded to the encoder. Results flow back through
 * EncoderCallbackAdapter, which turns encoder events, errors and final results into
 * IEncoderCallback binder calls. onBind and onUnbind keep SubProcessHelper told of the binding
 * state and the callback name. Capture events and errors sent in are handed straight to
 * ErrorReporter.
 */
package com.bytedance.ttgame.record.video.gl;

import android.app.Service;
import android.content.Intent;
import android.hardware.HardwareBuffer;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.gamerecord.ulien.common.FileLogger;
import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.SubProcessHelper;
import com.bytedance.ttgame.record.video.GameCapture;
import com.bytedance.ttgame.record.video.IEncoderCallback;
import com.bytedance.ttgame.record.video.IGLEncodeService;
import com.bytedance.ttgame.record.video.ISubProcessMonitor;
import com.bytedance.ttgame.record.video.RecordResult;
import com.bytedance.ttgame.record.video.SettingsManager;
import com.bytedance.ttgame.record.video.UlienError;
import com.bytedance.ttgame.record.video.UlienEvent;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;
import com.bytedance.ttgame.record.video.codec.UlienRecordError;
import com.bytedance.ttgame.record.video.codec.UlienRecordEvent;
import com.bytedance.ttgame.record.video.multiprocess.SubProcessMonitorManager;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 编码子进程入口Service
 */
public class GLEncodeService extends Service {
    private static final String TAG = "GLEncodeService";

    /**
     * Bridges the encoder's listener interface to the remote IEncoderCallback. Each
     * RemoteException is printed and swallowed, so a failing binder call never throws back into
     * the encoder.
     */
    private static class EncoderCallbackAdapter implements RecordResultListener {
        private final IEncoderCallback encoderCallback;

        public EncoderCallbackAdapter(IEncoderCallback encoderCallback) {
            this.encoderCallback = encoderCallback;
        }

        @Override
        public void onEvent(UlienEvent event) {
            // Events are routed by concrete type to separate callback methods, and an event of any
            // other UlienEvent subtype is silently dropped.
            if (event instanceof UlienRecordEvent) {
                try {
                    encoderCallback.onRecordEvent(((UlienRecordEvent) event));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (event instanceof UlienCaptureEvent) {
                try {
                    encoderCallback.onCaptureEvent((UlienCaptureEvent) event);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UlienError error) {
            // Errors are routed the same way, so only UlienRecordError and UlienCaptureError reach
            // the caller.
            if (error instanceof UlienRecordError) {
                try {
                    encoderCallback.onRecordError((UlienRecordError) error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (error instanceof UlienCaptureError) {
                try {
                    encoderCallback.onCaptureError((UlienCaptureError) error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(RecordResult result) {
            try {
                encoderCallback.onResult(result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stays null until init runs. Every stub method that uses it checks for null first, so calls
     * made before init do nothing or return fallback values.
     */
    private GLEncoder mGLEncoder;

    private final IGLEncodeService.Stub mStub = new IGLEncodeService.Stub() {

        @Override
        public void init(String videoID, String path, boolean nativeDebugModel, String configStr, IEncoderCallback callback, ISubProcessMonitor monitor) {
            // Config parsing failures are printed and ignored so init goes on. Single-process
            // codec is forced on only after a successful parse, because a throw from parseJSON
            // skips the next line.
            try {
                SettingsManager.parseJSON(new JSONObject(configStr));
                SettingsManager.setEnableSingleProcessCodec(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                FileLogger.init(path, true, nativeDebugModel);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // GameCapture is initialised with this Service before the encoder is created and given
            // the adapter that wraps the remote callback.
            GameCapture.init(GLEncodeService.this);
            mGLEncoder = new GLEncoder();
            mGLEncoder.init(videoID, path, new EncoderCallbackAdapter(callback));
            SubProcessMonitorManager.getInstance().setMonitor(monitor);
        }

        @Override
        public void bindHardwareBuffer(HardwareBuffer hardwareBuffer) {
            if (mGLEncoder != null) {
                mGLEncoder.bindHardwareBuffer(hardwareBuffer);
            }
        }

        @Override
        public void onCaptureStart(int imageFormat, int surfaceFormat, int producerWidth, int producerHeight, int resultRotation) {
            if (mGLEncoder != null) {
                // The first argument is always null on this path.
                mGLEncoder.onCaptureStart(null, imageFormat, surfaceFormat, producerWidth, producerHeight, resultRotation);
            }
        }

        @Override
        public long onCaptureRecv(int producerWidth, int producerHeight, int imageFormat, int index, long timestamp, long producerTimestamp, ParcelFileDescriptor fd) {
            if (mGLEncoder != null) {
                return mGLEncoder.onCaptureRecv(producerWidth, producerHeight, imageFormat, index, timestamp, producerTimestamp, fd);
            }
            // Returns -1 when init has not yet created the encoder.
            return -1;
        }

        @Override
        public void onCaptureStop() {
            if (mGLEncoder != null) {
                mGLEncoder.onCaptureStop();
            }
        }

        @Override
        public boolean isRecording() {
            if (mGLEncoder != null) {
                return mGLEncoder.isRecording();
            }
            return false;
        }

        @Override
        public void handleCaptureEvent(UlienCaptureEvent event) {
            // Goes straight to ErrorReporter without touching mGLEncoder, so it works even before
            // init.
            ErrorReporter.getInstance().reportEvent(event);
        }

        @Override
        public void handleCaptureError(UlienCaptureError error) {
            ErrorReporter.getInstance().reportError(error);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The extra is optional; without it, the callback name and context are left unchanged.
        String name = intent.getStringExtra("subprocess_callback");
        if (name != null) {
            SubProcessHelper.setCallbackName(name);
            SubProcessHelper.setContext(GLEncodeService.this);
        }

        // Called only for its side effect of creating the singleton before the binder is handed
        // out.
        SubProcessMonitorManager.getInstance();
        SubProcessHelper.setServiceBound(true);
        return mStub;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clears the bound flag that onBind set, before the default unbind handling runs.
        SubProcessHelper.setServiceBound(false);
        return super.onUnbind(intent);
    }
}
