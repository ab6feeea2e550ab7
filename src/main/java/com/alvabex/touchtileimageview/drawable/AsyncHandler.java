/*
 * A Handler that posts runnables as asynchronous messages when the platform allows it. Support is
 * decided once in the constructor.
 */
package com.alvabex.touchtileimageview.drawable;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AsyncHandler extends Handler {
    /**
     * Stays true only if the probe below succeeds.
     */
    private boolean useAsync = true;

    AsyncHandler(Looper looper) {
        super(looper);

        // On older releases, probe once whether setAsynchronous can be called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            useAsync = false;
        else if (useAsync && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A pooled message is used just for the probe and recycled whether or not the call
            // throws.
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                useAsync = false;
            }
            message.recycle();
        }
    }

    public void postAsyncIfNeeded(Runnable runnable) {
        // The message targets this handler and runs the runnable; the async flag is set only after
        // a successful probe.
        Message message = Message.obtain(this, runnable);
        if (useAsync)
            message.setAsynchronous(true);
        sendMessage(message);
    }
}
