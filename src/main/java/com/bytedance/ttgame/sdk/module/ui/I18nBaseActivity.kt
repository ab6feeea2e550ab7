package com.bytedance.ttgame.sdk.module.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle

/**
 * Base of the SDK's own screens: the base context takes the SDK's language and the screen takes
 * the orientation the subclass names ("sensorPortrait", "sensorLandscape", else unchanged).
 */
abstract class I18nBaseActivity : BaseActivity() {

    override fun attachBaseContext(newBase: Context) {
        // The locale has to go into the base context here, before the activity's resources are
        // created from it.
        super.attachBaseContext(changeContextLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate. Any other value, null included, leaves the orientation
        // unchanged.
        when (provideScreenOrientation()) {
            "sensorPortrait" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            "sensorLandscape" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        super.onCreate(savedInstanceState)
    }

    protected abstract fun provideScreenOrientation(): String?

    protected abstract fun changeContextLocale(context: Context): Context
}
