package com.bytedance.ttgame.framework.module.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that ticks every interval and finishes after the given time. It runs on the main
 * thread, so it can be built and started on any thread (android.os.CountDownTimer needs a looper
 * on the thread that builds it). The first tick comes right after start; no tick comes when less
 * than an interval is left.
 */
public abstract class CountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    /**
     * This handler is bound to the main looper, so onTick and onFinish always run on the main
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private boolean mCancelled;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // This takes the same lock as start and cancel, so a cancel from another thread is
            // seen before the tick does anything.
            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    mCancelled = true;
                    onFinish();
                    return;
                }
                // With less than an interval left there is no tick; the timer waits out the rest
                // and then finishes.
                if (left < mCountdownInterval) {
                    mHandler.postDelayed(this, left);
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(left);
                // onTick may cancel the timer; if it does, no further tick is posted.
                if (mCancelled) {
                    return;
                }
                // the time spent in onTick counts towards the next interval
                long delay = mCountdownInterval - (SystemClock.elapsedRealtime() - tickStart);
                // Example: with a 1000 ms interval and an onTick that takes 150 ms, the next run
                // comes in 850 ms. An onTick longer than the interval makes the next run come at
                // once.
                mHandler.postDelayed(this, Math.max(delay, 0));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public synchronized void start() {
        // A restart drops any pending tick, so two chains of ticks never run side by side.
        mHandler.removeCallbacks(mTick);
        mCancelled = false;
        // elapsedRealtime keeps counting through deep sleep and does not jump when the wall clock
        // changes.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
    }

    public synchronized void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
