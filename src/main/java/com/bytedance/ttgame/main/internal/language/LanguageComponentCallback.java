package com.bytedance.ttgame.main.internal.language;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Puts the chosen language back on the application when the system configuration changes (the
 * system language, for one), which would otherwise replace it.
 */
class LanguageComponentCallback implements ComponentCallbacks {
    /**
     * Holds the application, not an activity, so the callback can outlive every activity.
     */
    private final Application application;

    LanguageComponentCallback(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs on every configuration change, not only language changes.
        LanguageManager.changeContextLocale(application);
    }

    @Override
    public void onLowMemory() {
    }
}
