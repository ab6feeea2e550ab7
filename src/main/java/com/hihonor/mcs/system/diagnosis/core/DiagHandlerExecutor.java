package com.hihonor.mcs.system.diagnosis.core;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs service callbacks on the given handler's thread.
 */
public class DiagHandlerExecutor implements Executor {
    private final Handler handler;

    public DiagHandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // Always posted, never run inline, even on the handler's own thread. handler must not be
        // null.
        handler.post(command);
    }
}
