package com.bytedance.ttgame.main.internal.init.nonblockingop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class MutableCountdownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private boolean mCancelled = false;
    private boolean mRunning = false;

    private long mStopTimeInFuture;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *                       to start() until the countdown is done and onFinish()
     *                       is called.
     * @param countDownInterval The interval along the way to receive
     *                          onTick(long) callbacks.
     */
    public MutableCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mRunning = false;
        mHandler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public synchronized final MutableCountdownTimer start() {
        mCancelled = false;
        mRunning = true;
        // A non-positive duration finishes synchronously inside start(), on the caller's thread,
        // without going through the handler.
        if (mMillisInFuture <= 0) {
            onFinish();
            mRunning = false;
        } else {
            // The deadline uses elapsedRealtime, so changes to the wall clock do not shorten or
            // stretch the countdown.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(1));
        }
        return this;
    }

    public synchronized void addMillisInFuture(long millisInFuture) {
        // Once the timer has finished or been cancelled, calls have no effect, so a late extension
        // cannot revive it.
        if (mRunning) {
            // This replaces the deadline rather than extending it: the new stop time is now plus
            // the argument, not the old stop time plus the argument.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        }
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Always runs on the main looper, so onTick and onFinish run on the main thread no matter
     * which thread called start().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // Locks the same monitor as cancel() and start(), so a cancel from another thread
            // cannot interleave with a tick.
            synchronized (MutableCountdownTimer.this) {
                // A message queued before cancel() may still arrive; this flag drops it.
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                    mRunning = false;
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // less than one interval left: wait only until the end,
                    // without delay if onTick already used up that time
                    if (millisLeft < mCountdownInterval) {
                        delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                        delay = delay < 0 ? 0 : delay;
                    } else {
                        // If onTick overran by more than one interval, skip the missed ticks. For
                        // example, with an interval of 500 and a delay of -700, the delay becomes
                        // 300.
                        while (delay < 0) {
                            delay += mCountdownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
