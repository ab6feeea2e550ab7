/*
 * Runs commands on a dedicated looper thread, buffering any that arrive before that thread is
 * ready. The constructor starts a LooperThread. Until its Handler exists, sendCmd queues commands
 * under the queue lock. When the looper is prepared, the thread creates the Handler and drains the
 * queue in arrival order by calling handleCmd directly. Later commands travel as Handler messages,
 * and handleMessage dispatches them to the subclass's handleCmd.
 */
package com.bytedance.ttgame.record.video.utils;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public abstract class HandlerWrapper implements Handler.Callback, IHandler {
    /**
     * Written once by the looper thread. Volatile lets other threads see it without the lock, and
     * non-null is what isReady reports.
     */
    protected volatile Handler handler;
    private final LinkedList<Cmd> commandQueue = new LinkedList<>();
    private final LooperThread looperThread;

    public HandlerWrapper(final String name) {
        looperThread = new LooperThread(name) {
            @Override
            protected void onLooperPrepared() {
                // Assigning the handler and draining under the same lock as sendCmd's slow path
                // means a command is either queued before the drain or sent through the new
                // handler, so none is dropped between the two.
                synchronized (commandQueue) {
                    handler = new Handler(looper(), HandlerWrapper.this);
                    while (!commandQueue.isEmpty()) {
                        final Cmd cmd = commandQueue.poll();
                        HandlerWrapper.this.handleCmd(cmd);
                    }
                }
            }
        };
        looperThread.start();
    }

    @Override
    public boolean isReady() {
        return handler != null;
    }

    @Override
    public void waitUntilReady() {
        if (!isReady()) {
            looperThread.waitUntilReady();
        }
    }

    @Override
    public boolean sendCmd(final Cmd cmd) {
        // Lock-free fast path once the handler is published. The locked recheck below covers a
        // handler created after this test.
        if (handler != null) {
            return handler.sendMessage(handler.obtainMessage(cmd.what, cmd));
        } else {
            synchronized (commandQueue) {
                if (handler != null) {
                    return handler.sendMessage(handler.obtainMessage(cmd.what, cmd));
                }
                return commandQueue.offer(cmd);
            }
        }
    }

    @Override
    public void removeAllCmd() {
        // Clears messages already posted to the handler; a null token matches every callback and
        // message. The buffered queue is cleared afterwards under its lock.
        if (handler != null) {
            // 清除所有消息和任务
            handler.removeCallbacksAndMessages(null);
        }

        synchronized (commandQueue) {
            if (!commandQueue.isEmpty()) {
                commandQueue.clear();
            }
        }
    }

    @Override
    final public boolean handleMessage(final Message msg) {
        // Messages that do not carry a Cmd are reported as handled without doing anything.
        if (msg.obj instanceof Cmd) {
            final Cmd cmd = (Cmd) msg.obj;
            final boolean handled = handleCmd(cmd);
            // recycle
            if (cmd.recyclable) {
                Cmd.recycle(cmd);
            }
            return handled;
        } else {
            return true;
        }
    }

    @Override
    public void quitSafely() {
        // Quits after already-due messages are delivered, which lets LooperThread.run leave
        // Looper.loop and send its end event.
        looperThread.looper().quitSafely();
    }

}
