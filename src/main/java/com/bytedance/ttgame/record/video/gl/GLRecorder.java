/*
 * Records a stream of GL textures into a video file. The capture side calls onEglContextCreated,
 * then onTextureUpdated for each frame. The first frame that finds the renderer ready triggers GL
 * init and a command to build the muxer and encoder on the render thread. Each frame after that is
 * stamped with a PTS and passed to EncoderRenderer, which draws it onto the encoder's input
 * surface and drains the output. Events and errors posted to ErrorReporter reach the recorder
 * through a static dispatcher. They update the pending RecordResult and are forwarded to the
 * listener.
 */
package com.bytedance.ttgame.record.video.gl;

import android.opengl.EGLContext;

import com.bytedance.gamerecord.ulien.common.EncoderContext;
import com.bytedance.gamerecord.ulien.common.FileMuxerWrapper;
import com.bytedance.gamerecord.ulien.common.TimeUtil;
import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.EventBuilder;
import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.ttgame.record.video.CaptureConfig;
import com.bytedance.ttgame.record.video.CaptureGlobalManager;
import com.bytedance.ttgame.record.video.GameCapture;
import com.bytedance.ttgame.record.video.RecordResult;
import com.bytedance.ttgame.record.video.UlienError;
import com.bytedance.ttgame.record.video.UlienEvent;
import com.bytedance.ttgame.record.video.base.UlienCaptureError;
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent;
import com.bytedance.ttgame.record.video.codec.CodecUtils;
import com.bytedance.ttgame.record.video.codec.IVideoEncoderCore;
import com.bytedance.ttgame.record.video.codec.Quality;
import com.bytedance.ttgame.record.video.codec.UlienRecordError;
import com.bytedance.ttgame.record.video.codec.UlienRecordEvent;
import com.bytedance.ttgame.record.video.grafika.EglWindowSurface;
import com.bytedance.ttgame.record.video.grafika.EncoderEglSurface;
import com.bytedance.ttgame.record.video.utils.IHandler;
import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class GLRecorder extends GlThread {
    private static final String TAG = "GLRecorder";
    /**
     * Optional; when null, createMuxer falls back to a FileMuxerWrapper.
     */
    private EncoderContext.MuxerFactory muxerFactory;
    /**
     * Non-null from onEglContextCreated until event 200 hands it to a listener; isRecording and
     * every result update test it.
     */
    private RecordResult result;
    /**
     * Never reset, so one recorder instance marks a first frame only once in its lifetime.
     */
    private boolean firstFrameCaptured = false;
    /**
     * Set on the render thread by createEncoder; a non-null value blocks a second creation and
     * allows frames to be drawn.
     */
    private IVideoEncoderCore encoderCore;
    /**
     * Assigned by createMuxer and cleared when encoder creation fails; read to release it on event
     * 4 and to get size and duration stats.
     */
    private EncoderContext muxer;
    private RecordResultListener listener;

    /**
     * Static and shared by all instances: each constructor registers it again and rebinds it to
     * the new recorder, so posts reach only the most recently bound one.
     */
    private static final EventDispatcher dispatcher = new EventDispatcher();

    /**
     * Routes ErrorReporter posts to the bound recorder by type; it drops anything that is neither
     * UlienEvent nor UlienError, and any post that arrives after the recorder is collected or
     * unbound.
     */
    static class EventDispatcher implements ErrorReporter.EventListener {
        WeakReference<GLRecorder> recorderRef;

        @Override
        public void onReceive(Object object) {
            GLRecorder recorder = recorderRef != null ? recorderRef.get() : null;
            if (recorder != null) {
                if (object instanceof UlienEvent) {
                    recorder.onCaptureEvent((UlienEvent) object);
                } else if (object instanceof UlienError) {
                    recorder.onCaptureError((UlienError) object);
                }
            }
        }

        /**
         * Passing null unbinds; because the reference is weak, the dispatcher never keeps a
         * recorder alive.
         */
        void bindRecorder(GLRecorder recorder) {
            recorderRef = new WeakReference<>(recorder);
        }
    }

    /**
     * Supplies the output path, which is read when the encoder is requested.
     */
    public interface Config {
        String getOutputPath();
    }

    private Config config;

    /**
     * Delegates with a null factory, so output goes through the default FileMuxerWrapper.
     */
    public GLRecorder(Config config, RecordResultListener listener) {
        this(config, listener, null);
    }

    public GLRecorder(Config config, RecordResultListener listener, EncoderContext.MuxerFactory muxerFactory) {
        super("Ulien_GL_Recorder_Thread");
        this.config = config;
        this.listener = listener;
        this.muxerFactory = muxerFactory;
        // Subscribes the shared dispatcher to the record and capture event and error classes; the
        // binding below makes those posts reach this instance.
        ErrorReporter.getInstance().register(dispatcher, UlienRecordEvent.class);
        ErrorReporter.getInstance().register(dispatcher, UlienRecordError.class);
        ErrorReporter.getInstance().register(dispatcher, UlienCaptureEvent.class);
        ErrorReporter.getInstance().register(dispatcher, UlienCaptureError.class);
        dispatcher.bindRecorder(this);
    }

    @Override
    public void onEglContextCreated(EGLContext eglContext, int width, int height, int degree) {
        super.onEglContextCreated(eglContext, width, height, degree);
        result = new RecordResult();
    }

    @Override
    public void onTextureUpdated(int texture, int width, int height, int textureTarget) {
        final EGLContext eglContext = eglShareContext;
        if (eglContext == null) {
            UlienLog.e(TAG, "eglShareContext is null");
            return;
        }

        if (!initEncoderIfReady(eglContext)) {
            return;
        }

        GlRenderer renderer = this.renderer;
        if (renderer == null) {
            return;
        }
        // only the first frame carries the first audio frame PTS
        long firstAudioFramePTS = -1;
        // The PTS is taken at arrival on the caller's thread and also stored globally as the time
        // of the last captured video frame.
        long videoFramePTS = TimeUtil.currentPts();
        CaptureGlobalManager.recordLastVideoCapturedFramePTS(videoFramePTS);
        if (!firstFrameCaptured) {
            firstFrameCaptured = true;
            firstAudioFramePTS = TimeUtil.firstAudioPts();
        }

        TextureFrame frame = TextureFrame.obtain(texture, width, height, textureTarget, videoFramePTS);
        frame.presentationTime = videoFramePTS;
        // Stays -1 for every frame after the first; the renderer turns the first frame's value
        // into event 5.
        frame.firstAudioFramePts = firstAudioFramePTS;
        renderer.notifyFrameUpdated(frame);
    }

    /**
     * Lazily creates the EncoderRenderer. On a ready call with glInitialized still false, it runs
     * GL init and queues encoder creation using the inherited width, height and rotation. It
     * returns readiness so the caller can drop frames until then.
     */
    private boolean initEncoderIfReady(EGLContext eglContext) {
        if (renderer == null) {
            renderer = new EncoderRenderer(this);
        }

        GlRenderer renderer = this.renderer;
        if (renderer == null) {
            return false;
        }

        boolean isReady = renderer.isReady();
        if (isReady && !glInitialized) {
            glInitialized = true;
            renderer.notifyGlInit(eglContext);
            ((EncoderRenderer) renderer).notifyCreateVideoEncoder(width, height, rotation, config.getOutputPath());
        }

        return isReady;
    }

    @Override
    public boolean isRecording() {
        // True while a result is pending; with no listener, event 200 never clears the result, so
        // this stays true.
        return result != null;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Stores record events in the result, then handles muxer release and final delivery by code.
     * Afterwards it refreshes the result's callback check and reports and forwards the event.
     */
    private void onCaptureEvent(UlienEvent event) {
        if (result != null && event instanceof UlienRecordEvent) {
            result.recordCaptureEventResult(event.code, ((UlienRecordEvent) event).data);
        }

        switch (event.code) {
            // A failure to release the muxer becomes error 307 on the result only when the result
            // already reports isOver.
            case 4:
                final EncoderContext muxer = this.muxer;
                if (muxer != null) {
                    try {
                        muxer.release();
                    } catch (Exception e) {
                        UlienLog.e(TAG, e.getMessage(), e);
                        EventReporter.monitorEvent("ulien_release_muxer_error")
                                .put("message", e.getMessage())
                                .send();
                        if (result != null && result.isOver()) {
                            UlienRecordError recordError = UlienRecordError.create(307,
                                    e.getMessage(), e);
                            result.recordError(recordError);
                        }
                    }
                }
                break;
            // Handing off the result and nulling it ends isRecording, and the stats check below is
            // then skipped.
            case 200:
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                        result = null;
                        // 录屏完成后取消全局绑定
                        dispatcher.bindRecorder(null);
                    }
                }
                break;
        }

        // While unfinished, each event recomputes duration and file size; only a FileMuxerWrapper
        // gives stats, so a factory-made muxer reports 0 for both. For example, start 1000 and end
        // 6000 give recordTime 5000.
        if (result != null && !result.isFinished()) {
            EncoderContext muxer = this.muxer;
            EncoderContext.MuxerStats stats = null;
            if (muxer instanceof FileMuxerWrapper) {
                stats = ((FileMuxerWrapper) muxer).getStats();
            }
            long recordTime = stats != null ? stats.getEndTime() - stats.getStartTime() : 0;
            long fileSize = stats != null ? stats.getFileSize() : 0;
            result.checkCallBackResult(false, recordTime, fileSize);
        }

        notifyListenerEvent(event);
    }

    /**
     * Sends an analytics event with the code, adds describe and data for record and capture
     * events, then passes the event to the listener.
     */
    private void notifyListenerEvent(UlienEvent event) {
        EventBuilder eventBuilder = EventReporter.event("CaptureListenerOnEvent")
                .put("code", event.code);
        if (event instanceof UlienRecordEvent) {
            UlienRecordEvent recordEvent = (UlienRecordEvent) event;
            eventBuilder
                    .put("desc", recordEvent.describe)
                    .put("data", recordEvent.data);
        } else if (event instanceof  UlienCaptureEvent) {
            UlienCaptureEvent recordEvent = (UlienCaptureEvent) event;
            eventBuilder
                    .put("desc", recordEvent.describe)
                    .put("data", recordEvent.data);
        }
        eventBuilder.send();

        RecordResultListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /**
     * Handles errors the same way events are handled: each error is recorded while a result
     * exists, the callback check is refreshed, then the error is reported and forwarded.
     */
    private void onCaptureError(UlienError error) {
        if (result != null) {
            result.recordError(error);
        }

        if (result != null && !result.isFinished()) {
            EncoderContext muxer = this.muxer;
            EncoderContext.MuxerStats stats = null;
            if (muxer instanceof FileMuxerWrapper) {
                stats = ((FileMuxerWrapper) muxer).getStats();
            }
            long recordTime = stats != null ? stats.getEndTime() - stats.getStartTime() : 0;
            long fileSize = stats != null ? stats.getFileSize() : 0;
            result.checkCallBackResult(false, recordTime, fileSize);
        }

        notifyListenerError(error);
    }

    private void notifyListenerError(UlienError error) {
        EventReporter.event("CaptureListenerOnError")
                .put("code", error.code)
                .put("desc", error.message)
                .send();

        RecordResultListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Render-thread side of the recorder: it builds the encoder surface when told by a command,
     * draws each texture frame with its PTS and drains output, and flushes at release. It reaches
     * the recorder only through a weak reference and writes encoderCore and muxer on it.
     */
    static class EncoderRenderer extends GlRenderer {
        private EglWindowSurface windowSurface;
        private final WeakReference<GLRecorder> recorderRef;
        private FrameRenderingProgram renderProgram;

        /**
         * Set by the first texture frame seen, whether or not that frame is encoded.
         */
        private boolean firstFrameLogged = false;
        private static final int CMD_CREATE_ENCODER = 10001;
        /**
         * Advanced only when the flash block is drawn, where it serves as the block's frame index.
         */
        private long frameCount = 0;

        public EncoderRenderer(GLRecorder recorder) {
            super(recorder.threadName);
            recorderRef = new WeakReference<>(recorder);
        }

        /**
         * Runs in render thread
         */
        private void createEncoder(int width, int height, int degree, String outputPath) {
            // Returns early if the recorder was collected or an encoder already exists, so
            // repeated commands do nothing.
            GLRecorder recorder = recorderRef != null ? recorderRef.get() : null;
            if (recorder == null || recorder.encoderCore != null) {
                return;
            }

            // Quality and FPS come from the global current capture config, not from Config.
            CaptureConfig config = GameCapture.inst().getCurrentCaptureConfig();
            Quality quality = config.captureQuality();
            int fps = config.captureVideoFPS().expectCaptureFPS;

            // Nothing is built and no error is posted while the renderer has no EGL surface; a
            // null muxer means createMuxer has already posted its error.
            if (surface != null) {
                try {
                    EncoderContext muxer = recorder.createMuxer(outputPath);
                    if (muxer == null) {
                        return;
                    }

                    // Recreate a EGL surface for video encoder
                    if (degree == 90 || degree == 270) {
                        recorder.encoderCore = IVideoEncoderCore.create(muxer, quality, height, width, fps);
                    } else {
                        recorder.encoderCore = IVideoEncoderCore.create(muxer, quality, width, height, fps);
                    }

                    // Makes the encoder's window surface current, so the program below is created
                    // against it.
                    windowSurface = new EncoderEglSurface(surface, recorder.encoderCore.getSurface(), true);
                    windowSurface.makeCurrent();
                    renderProgram = recorder.createRendererProgram();
                    // A failed check posts error 102 but keeps the encoder and program, and
                    // onFrame still draws with them.
                    if (!renderProgram.checkProgram()) {
                        UlienRecordError error = UlienRecordError.create(102);
                        ErrorReporter.getInstance().post(error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UlienLog.e(TAG, e.getMessage(), e);
                    EncoderContext muxer = recorder.muxer;
                    if (muxer != null) {
                        recorder.muxer = null;
                        try {
                            muxer.release();
                        } catch (Exception releaseError) {
                            UlienLog.e(TAG, releaseError.getMessage(), releaseError);
                        }
                    }
                    ErrorReporter.getInstance().post(UlienRecordError.create(304,
                            e.getMessage(), e));
                }
            }
        }

        /**
         * Packs the width into the high 16 bits and the height into the low 16 bits of arg1:
         * 1280x720 gives 0x050002D0, and handleCmd decodes it. Each dimension must fit in 16 bits.
         * Nothing is sent if there is no render thread.
         */
        public void notifyCreateVideoEncoder(int width, int height, int degree, String outputPath) {
            if (thread != null) {
                thread.sendCmd(IHandler.Cmd.obtain(CMD_CREATE_ENCODER, (width << 16) | (height & 0xFFFF),
                        degree, outputPath));
            }
        }

        @Override
        public void notifyGlRelease() {
            EventReporter.monitorEvent("notifyGlRelease").send();
            super.notifyGlRelease();
        }

        @Override
        public boolean handleCmd(final IHandler.Cmd cmd) {
            switch (cmd.what) {
                case CMD_CREATE_ENCODER:
                    int width = (cmd.arg1 >> 16) & 0xFFFF;
                    int height = cmd.arg1 & 0xFFFF;
                    createEncoder(width, height, cmd.arg2, (String) cmd.obj);
                    break;
                default:
                    super.handleCmd(cmd);
                    break;
            }

            return true;
        }

        @Override
        protected void onGlInit(EGLContext eglContext) {
            super.onGlInit(eglContext);
        }

        @Override
        protected void onFrame(Frame frame) {
            if (isRelease()) {
                return;
            }
            if (frame instanceof TextureFrame) {
                UlienRecordEvent event = null;
                if (!firstFrameLogged) {
                    firstFrameLogged = true;
                    long firstFramePTS = ((TextureFrame) frame).firstAudioFramePts;
                    event = UlienRecordEvent.create(5);
                    event.data = String.valueOf(firstFramePTS);

                    UlienLog.d(TAG, "Capture first frame on encoding thread");
                }

                GLRecorder recorder = recorderRef != null ? recorderRef.get() : null;
                IVideoEncoderCore encoderCore = recorder != null ? recorder.encoderCore : null;
                FrameRenderingProgram renderProgram = this.renderProgram;
                if (encoderCore != null && renderProgram != null) {
                    renderProgram.drawFrame(frame);
                    if (UlienLog.showFlashBlock()) {
                        drawFlashBlock(frameCount++, windowSurface.getWidth());
                    }

                    long ptsNanos = ((TextureFrame) frame).presentationTime;
                    // Event 5 carries the first frame's audio PTS as text and is posted only if
                    // that frame is actually drawn.
                    if (event != null) {
                        ErrorReporter.getInstance().post(event);
                    }
                    windowSurface.setPresentationTime(ptsNanos);
                    windowSurface.swapBuffers();
                    try {
                        // An encode failure is posted as error 304 and reported, and later frames
                        // are still processed.
                        encoderCore.drainEncoder(false);
                    } catch (Exception e) {
                        UlienLog.e(TAG, e.getMessage(), e);
                        UlienRecordError recordError = UlienRecordError.create(304,
                                e.getMessage(), e);
                        ErrorReporter.getInstance().post(recordError);
                        EventReporter.monitorEvent("encodingError")
                                .put("message", e.getMessage())
                                .send();
                    }
                }
                // Each texture frame goes back to the pool, drawn or not; non-texture frames are
                // ignored.
                TextureFrame.recycle((TextureFrame) frame);
            }
        }

        @Override
        protected void onRelease() {
            UlienLog.d(TAG, "onRelease");
            GLRecorder recorder = recorderRef != null ? recorderRef.get() : null;
            IVideoEncoderCore encoderCore = recorder != null ? recorder.encoderCore : null;
            if (encoderCore != null) {
                encoderCore.drainEncoder(true);
            }
            // 录屏结束后上报空帧检测结果
            FrameRenderingProgram renderProgram = this.renderProgram;
            if (renderProgram != null) {
                renderProgram.reportEmptyFrameTest();
            }
            if (windowSurface != null) {
                windowSurface.release();
                windowSurface = null;
            }
            super.onRelease();
            TextureFrame.clearPool();
        }
    }

    /**
     * Validates the path, builds a muxer from the factory or as a FileMuxerWrapper, stores it on
     * the recorder and returns it. An invalid or existing path posts error 500 with the path
     * appended, and an IOException posts 306; both cases return null.
     */
    private EncoderContext createMuxer(String outputPath) {
        EncoderContext muxer = null;
        boolean ret = CodecUtils.isValidOutputFile(outputPath);
        if (ret) {
            try {
                if (muxerFactory != null) {
                    muxer = muxerFactory.create(outputPath);
                } else {
                    muxer = new FileMuxerWrapper(outputPath, true, false);
                }

                this.muxer = muxer;
                UlienLog.i(TAG, "create MuxerWrapper success");
            } catch (IOException e) {
                UlienLog.e(TAG, e.getMessage(), e);
                ErrorReporter.getInstance().post(UlienRecordError.create(306,
                        e.getMessage(), e));
            }
        } else {
            UlienLog.i(TAG, "Invalid file path, or file has existed: " + outputPath);
            UlienRecordError error = UlienRecordError.create(500);
            error.message = UlienRecordError.code2desc(error.code) + ": " + outputPath;
            ErrorReporter.getInstance().post(error);
        }
        return muxer;
    }
}
