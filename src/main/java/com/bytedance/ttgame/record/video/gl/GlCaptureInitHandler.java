/*
 * Serves a buffer request on a handler thread: requestBuffer wraps the arguments in a
 * BufferRequest command, and handleCmd builds the buffer, passes it to the callback if one was
 * given, then calls quitSafely.
 */
package com.bytedance.ttgame.record.video.gl;

import com.bytedance.ttgame.record.video.utils.HandlerWrapper;
import com.bytedance.ttgame.record.video.utils.IHandler;

/**
 * Creates an EncodeHardwareBuffer on its own handler thread and quits once done.
 */
public class GlCaptureInitHandler extends HandlerWrapper {
    private static final int WHAT_CREATE_BUFFER = 1;

    public GlCaptureInitHandler(String tag) {
        super(tag);
    }

    @Override
    public boolean handleCmd(IHandler.Cmd cmd) {
        switch (cmd.what) {
            case WHAT_CREATE_BUFFER:
                BufferRequest request = (BufferRequest) cmd.obj;
                EncodeHardwareBuffer buffer = EncodeHardwareBuffer.create(request.useSecure, request.width, request.height);
                // With a null callback, the created buffer is dropped.
                if (request.callback != null) {
                    request.callback.onCreated(buffer);
                }
                quitSafely();
                break;
        }
        return false;
    }

    public void requestBuffer(boolean useSecure, int width, int height, CreateHardwareBufferCallback callback) {
        sendCmd(IHandler.Cmd.obtain(WHAT_CREATE_BUFFER, new BufferRequest(useSecure, width, height, callback)));
    }

    /**
     * Carries the arguments to the handler thread in cmd.obj.
     */
    private static class BufferRequest {
        boolean useSecure;
        int width;
        int height;
        private final CreateHardwareBufferCallback callback;

        public BufferRequest(boolean useSecure, int width, int height, CreateHardwareBufferCallback callback) {
            this.useSecure = useSecure;
            this.width = width;
            this.height = height;
            this.callback = callback;
        }
    }

    /**
     * Invoked on the handler thread with whatever EncodeHardwareBuffer.create returned.
     */
    public interface CreateHardwareBufferCallback {
        void onCreated(EncodeHardwareBuffer buffer);
    }
}
