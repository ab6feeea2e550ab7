package com.bytedance.praisedialoglib.manager;

import android.app.Application;

import com.bytedance.praisedialoglib.depend.PraiseDialogConfig;

/**
 * Holds the host's config; init must run before the controller is used.
 */
public final class PraiseDialogManager {
    private static final PraiseDialogManager INSTANCE = new PraiseDialogManager();

    /**
     * Both fields are volatile so a config set by init on one thread is seen by callers on
     * another. Both stay null until init runs.
     */
    private volatile PraiseDialogConfig config;
    private volatile Application application;

    private PraiseDialogManager() {
    }

    public static PraiseDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces both the config and the application.
     */
    public void init(PraiseDialogConfig config, Application application) {
        this.config = config;
        this.application = application;
    }

    PraiseDialogConfig getConfig() {
        return config;
    }

    Application getApplication() {
        return application;
    }
}
