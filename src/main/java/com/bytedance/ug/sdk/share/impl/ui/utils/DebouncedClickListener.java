/*
 * Runs a subclass's doClick at most once per interval. The first click closes a gate and posts a
 * task on the main looper that reopens it after interval milliseconds, and any click while the
 * gate is closed is dropped.
 */
package com.bytedance.ug.sdk.share.impl.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL = 500;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    //是否可以点击
    private boolean canClick = true;
    // 点击事件间隔
    private long interval;

    private final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            canClick = true;
        }
    };

    public DebouncedClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View v) {
        if (canClick) {
            // With the default 500 ms, clicks at 0 and 600 ms both reach doClick, but a click at
            // 300 ms is ignored.
            canClick = false;
            mainHandler.postDelayed(resetTask, interval);
            doClick(v);
        }
    }

    public abstract void doClick(View v);

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
