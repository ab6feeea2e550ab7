/*
 * Sends each IMakerLog call to Timber when at least one Timber tree exists at construction time,
 * and otherwise to android.util.Log. The tag, message and throwable are passed on unchanged at the
 * same level.
 */
package com.bytedance.game.showmaker.impl.core.log;

import android.util.Log;

import com.bytedance.game.showmaker.api.core.lib.IMakerLog;

import timber.log.Timber;

public class MakerLogImpl implements IMakerLog {
    /**
     * Set only in the constructor, so trees planted after this instance is created are not picked
     * up.
     */
    private boolean hasTimber = false;

    public MakerLogImpl() {
        // The catch covers Timber being absent at runtime. In that case hasTimber stays false and
        // every method falls back to Log.
        try {
            if (Timber.treeCount() > 0) {
                hasTimber = true;
            }
        } catch (Throwable e) {
            Log.d("ShowMaker", "Timber not found !");
        }
    }

    @Override
    public void logV(String tag, String message) {
        if (hasTimber) {
            Timber.tag(tag).v(message);
        } else {
            Log.v(tag, message);
        }
    }

    @Override
    public void logI(String tag, String message) {
        if (hasTimber) {
            Timber.tag(tag).i(message);
        } else {
            Log.i(tag, message);
        }
    }

    @Override
    public void logD(String tag, String message, Throwable tr) {
        if (hasTimber) {
            // Timber takes the throwable before the message, while Log takes it after the message.
            Timber.tag(tag).d(tr, message);
        } else {
            Log.d(tag, message, tr);
        }
    }

    @Override
    public void logW(String tag, String message, Throwable tr) {
        if (hasTimber) {
            Timber.tag(tag).w(tr, message);
        } else {
            Log.w(tag, message, tr);
        }
    }

    @Override
    public void logE(String tag, String message, Throwable tr) {
        if (hasTimber) {
            Timber.tag(tag).e(tr, message);
        } else {
            Log.e(tag, message, tr);
        }
    }
}
