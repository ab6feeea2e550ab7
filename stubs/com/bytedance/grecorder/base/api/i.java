/*
 * Stand-in for the Unity recorder library's callbacks (com.bytedance.grecorder.base.api),
 * outside code.
 */
package com.bytedance.grecorder.base.api;

public final class i {
    private i() {
    }

    /**
     * The end of a recording: the video's uri, or an error.
     */
    public interface c {
        void onSuccess(String result);

        void onError(int code, String msg);
    }
}
