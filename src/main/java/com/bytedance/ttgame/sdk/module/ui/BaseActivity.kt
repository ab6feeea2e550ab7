/*
 * Base activity that forces font scale to 1.0 whenever resources are read. It registers the layout
 * root with SkinManager after content is set and unregisters on destroy.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.content.res.Configuration
import android.content.res.Resources

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.ttgame.sdk.module.skin.SkinManager

abstract class BaseActivity : AppCompatActivity() {
    override fun getResources(): Resources {
        val resources = super.getResources()
        try {
            val configuration: Configuration = resources.getConfiguration()
            // Updating only on a mismatch avoids rewriting the configuration on every call.
            if (configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f
                resources.updateConfiguration(configuration, resources.getDisplayMetrics())
            }
        } catch (e: Exception) {
            //忽略异常
        }
        return resources
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Registration follows inflation so getRootResId refers to an existing view.
        SkinManager.register(this, getRootResId())
    }

    override fun onDestroy() {
        super.onDestroy()
        SkinManager.unregister(this)
    }

    abstract fun getRootResId(): Int
}
