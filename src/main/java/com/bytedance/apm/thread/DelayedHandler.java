/*
 * Wraps a HandlerThread so tasks and messages can be submitted before its looper exists. Until the
 * looper thread creates the handler, sendMessageAtTime and sendMessageAtFrontOfQueue park messages
 * in two concurrent queues under queueLock. All the post and send overloads end in one of these
 * two methods. Once the looper is prepared, LooperThread creates the handler under the same lock
 * and posts a QueueDrainer, which hands over the front messages first and then the timed ones at
 * their stored uptimes. removeCallbacks uses the two matchers to clear a task from the parked
 * queues and from the live handler, and start must be called for the handler to appear.
 */
package com.bytedance.apm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.apm.ApmErrorReporter;
import com.bytedance.apm.util.CollectionUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Can add task before handler really prepared: such tasks are queued and handed to the
 * handler once its looper is ready. It can also delay task run.
 * <p>
 * {@link #postSpaced(Runnable, long)} schedules a task one second after the given uptime,
 * and reuses the last scheduled time while that time is still later than the given one.
 */
public class DelayedHandler {

    /**
     * Null until LooperThread.onLooperPrepared assigns it; volatile so the unsynchronized null
     * checks in the send and remove methods see the assignment made on the looper thread.
     */
    public volatile Handler handler;
    private final HandlerThread handlerThread;
    private boolean enabled;

    /**
     * Messages sent before the handler existed, each stored with its absolute uptime so the drain
     * keeps the requested run time instead of recomputing a delay.
     */
    private final Queue<DelayedMessage> delayedMessages = new ConcurrentLinkedQueue<>();
    /**
     * Messages meant for the front of the queue that were sent before the handler existed; the
     * drainer hands these over before delayedMessages.
     */
    private final Queue<Message> frontMessages = new ConcurrentLinkedQueue<>();
    private long lastScheduledTime = 0; // last time scheduled by postSpaced.
    private static final long MIN_INTERVAL_MS = 1000;

    /**
     * Guards the switch from parking to direct sending: the handler is assigned, and the queues
     * are added to and drained, only while this lock is held.
     */
    private final Object queueLock = new Object();

    public DelayedHandler(String name) {
        handlerThread = new LooperThread(name);
    }

    public DelayedHandler(String name, int priority) {
        handlerThread = new LooperThread(name, priority);
    }

    public DelayedHandler(String name, int priority, boolean newEnabled) {
        handlerThread = new LooperThread(name, priority);
        enabled = newEnabled;
    }

    public void removeCallbacksAndMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        } else if (!delayedMessages.isEmpty() || !frontMessages.isEmpty()) {
            // Before the handler exists, pending work lives only in the two parked queues, so
            // clearing them under the lock drops it.
            synchronized (queueLock) {
                try {
                    delayedMessages.clear();
                    frontMessages.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void quit() {
        handlerThread.quit();
    }

    public void start() {
        handlerThread.start();
    }

    public boolean isReady() {
        return handler != null;
    }

    public Message obtainMessage(Runnable runnable) {
        return Message.obtain(handler, runnable);
    }

    private Message obtainMessage(Runnable runnable, Object object) {
        Message message = Message.obtain(handler, runnable);
        message.obj = object;
        return message;
    }

    public Looper getLooper() {
        if (handlerThread != null) {
            // HandlerThread.getLooper waits until the thread's looper is prepared, and returns
            // null if the thread is not alive, for example before start.
            return handlerThread.getLooper();
        }
        return null;
    }

    public final boolean postNow(Runnable runnable) {
        return postSpaced(runnable, SystemClock.uptimeMillis());
    }

    public final boolean postSpaced(Runnable runnable, long timeMs) {
        // Example: with last at 0, timeMs 5000 sets last to 6000 and the task is posted for 6000.
        // A later call with 5500 reuses 6000. A call with 7000 moves last to 8000.
        if (lastScheduledTime < timeMs) {
            lastScheduledTime = timeMs + MIN_INTERVAL_MS;
        }
        return postAtTime(runnable, lastScheduledTime);
    }

    public final boolean post(Runnable runnable) {
        return sendMessageDelayed(obtainMessage(runnable), 0);
    }

    public final boolean postAtTime(Runnable runnable, long timeMs) {
        return sendMessageAtTime(obtainMessage(runnable), timeMs);
    }

    public final boolean postAtTime(Runnable runnable, Object object, long timeMs) {
        return sendMessageAtTime(obtainMessage(runnable, object), timeMs);
    }

    public final boolean postDelayed(Runnable runnable, long delayMs) {
        return sendMessageDelayed(obtainMessage(runnable), delayMs);
    }

    public final boolean postDelayed(Runnable runnable, Object object, long delayMs) {
        return sendMessageDelayed(obtainMessage(runnable, object), delayMs);
    }

    public final boolean postAtFrontOfQueue(Runnable runnable) {
        return sendMessageAtFrontOfQueue(obtainMessage(runnable));
    }

    public final void removeCallbacks(Runnable runnable) {
        if (!delayedMessages.isEmpty() || !frontMessages.isEmpty()) {
            CollectionUtils.removeAll(delayedMessages, runnable, delayedTaskMatcher);
            CollectionUtils.removeAll(frontMessages, runnable, messageTaskMatcher);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public final boolean sendMessage(Message message) {
        return sendMessageDelayed(message, 0);
    }

    public final boolean sendEmptyMessage(int what) {
        return sendEmptyMessageDelayed(what, 0);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        Message message = Message.obtain();
        message.what = what;
        return sendMessageDelayed(message, delayMillis);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        Message message = Message.obtain();
        message.what = what;
        return sendMessageAtTime(message, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message message, long delayMs) {
        // A negative delay is treated as zero, so the target uptime is never earlier than the
        // current uptime.
        if (delayMs < 0) {
            delayMs = 0;
        }
        return sendMessageAtTime(message, SystemClock.uptimeMillis() + delayMs);
    }

    public final boolean sendMessageAtTime(Message message, long uptimeMillis) {
        if (handler == null) {
            synchronized (queueLock) {
                // Checked again under the lock. If the looper thread assigned the handler in the
                // meantime, the message falls through and is sent to the handler directly instead
                // of being parked.
                if (handler == null) {
                    // Reports success right away. The message's target is still null here and is
                    // set by the handler when the drain enqueues it.
                    delayedMessages.add(new DelayedMessage(message, uptimeMillis));
                    return true;
                }
            }
        }
        return handler.sendMessageAtTime(message, uptimeMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message message) {
        if (handler == null) {
            synchronized (queueLock) {
                // Same re-check as in sendMessageAtTime, so a front message is parked only while
                // the handler is still absent.
                if (handler == null) {
                    frontMessages.add(message);
                    return true;
                }
            }
        }
        return handler.sendMessageAtFrontOfQueue(message);
    }

    // Hands the messages queued before the handler existed over to the handler.
    class QueueDrainer implements Runnable {

        @Override
        public void run() {
            drainFrontMessages();
            drainDelayedMessages();
        }

        void drainDelayedMessages() {
            while (!delayedMessages.isEmpty()) {
                synchronized (queueLock) {
                    // Each message is polled and resent under the lock with its stored uptime. A
                    // time that has already passed makes it run as soon as the looper reaches it.
                    DelayedMessage callback = delayedMessages.poll();
                    if (handler != null) {
                        handler.sendMessageAtTime(callback.message, callback.whenMs);
                    }
                }
            }
        }

        void drainFrontMessages() {
            while (!frontMessages.isEmpty()) {
                synchronized (queueLock) {
                    if (handler != null) {
                        // Runs before drainDelayedMessages, so these messages are placed at the
                        // head of the handler's queue before the timed ones arrive.
                        handler.sendMessageAtFrontOfQueue(frontMessages.poll());
                    }
                }
            }
        }
    }

    class LooperThread extends HandlerThread {

        LooperThread(String name) {
            super(name);
        }

        LooperThread(String name, int priority) {
            super(name, priority);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (queueLock) {
                // Created on the looper thread with no argument, so it binds to this thread's
                // looper. Assigning it under queueLock ends parking in the send methods.
                handler = new Handler();
            }
            // The drainer is posted once the handler exists and runs on this thread when
            // Looper.loop starts below.
            handler.post(new QueueDrainer());

            // Keep the looper running even when a task throws.
            while (true) {
                try {
                    // Looper.loop returns only after the looper quits, and the break then ends the
                    // retry loop. If a task throws, the error is reported and the loop is entered
                    // again, which keeps the messages still queued.
                    Looper.loop();
                    break;
                } catch (Throwable t) {
                    ApmErrorReporter.getInstance().directReportError(t, "apm_error");
                }
            }
        }
    }

    static class DelayedMessage {
        DelayedMessage(Message message, long whenMs) {
            this.message = message;
            this.whenMs = whenMs;
        }

        Message message;
        long whenMs;
    }

    /**
     * Matches a parked timed message to a runnable by its callback, for removeCallbacks. A null
     * runnable matches entries that have no callback.
     */
    static final CollectionUtils.Matcher<DelayedMessage, Runnable> delayedTaskMatcher
            = new CollectionUtils.Matcher<DelayedMessage, Runnable>() {
        @Override
        public boolean equals(DelayedMessage delayedMessage, Runnable obj) {
            if (obj == null) {
                return delayedMessage == null || delayedMessage.message == null || delayedMessage.message.getCallback() == null;
            } else {
                return delayedMessage != null && delayedMessage.message != null && obj.equals(delayedMessage.message.getCallback());
            }
        }
    };

    /**
     * Matches a parked front message to a runnable by its callback. A null runnable matches null
     * messages and messages without a callback.
     */
    static final CollectionUtils.Matcher<Message, Runnable> messageTaskMatcher
            = new CollectionUtils.Matcher<Message, Runnable>() {
        @Override
        public boolean equals(Message message, Runnable obj) {
            if (obj == null) {
                return message == null || message.getCallback() == null;
            } else {
                return message != null && obj.equals(message.getCallback());
            }
        }
    };
}
