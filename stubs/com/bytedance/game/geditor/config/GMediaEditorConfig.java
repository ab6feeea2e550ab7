// Stand-in for the video editor library's global settings object (a Kotlin object, hence
// INSTANCE): debug flags, the app context, the library loader and the event tracker. With no
// tracker set by the host, events go to the log.
package com.bytedance.game.geditor.config;

import android.content.Context;
import android.util.Log;

import com.bytedance.game.geditor.api.EventTrackerListener;

public final class GMediaEditorConfig {
    public static final GMediaEditorConfig INSTANCE = new GMediaEditorConfig();

    private volatile boolean debug;
    private volatile boolean frameDebug;
    private volatile Context appContext;
    private volatile LibLoader libLoader;
    private volatile EventTrackerListener eventTrackerListener = (event, category, metric, extra) -> {
        if (debug) {
            Log.d("GMediaEditor", event + " " + category + " " + metric + " " + extra);
        }
    };

    private GMediaEditorConfig() {
    }

    public boolean getDEBUG() {
        return debug;
    }

    public void setDEBUG(boolean debug) {
        this.debug = debug;
    }

    public boolean getFRAME_DEBUG() {
        return frameDebug;
    }

    public void setFRAME_DEBUG(boolean frameDebug) {
        this.frameDebug = frameDebug;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public LibLoader getLibLoader() {
        return libLoader;
    }

    public void setLibLoader(LibLoader libLoader) {
        this.libLoader = libLoader;
    }

    public EventTrackerListener getEventTrackerListener() {
        return eventTrackerListener;
    }

    public void setEventTrackerListener(EventTrackerListener listener) {
        this.eventTrackerListener = listener;
    }
}
